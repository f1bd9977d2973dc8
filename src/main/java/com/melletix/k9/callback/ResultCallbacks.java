/*
 * Defines the presenter side of each request: a method the view calls to start it, and the methods
 * the sender calls back with the outcome. Every interface extends ErrorCallback, so each sender
 * can report a failure as a message through onError. QueryResultCallback takes its reply as text
 * in onWarning rather than as JSON in onResult.
 */
package com.melletix.k9.callback;

import org.json.JSONObject;

public interface ResultCallbacks {

    interface ErrorCallback {
        void onError(String error);
    }

    interface AccountResultCallback extends ErrorCallback {
        void fetch(String eId, String baseUrl);

        void onResult(JSONObject object);
    }

    interface ComposeResultCallback extends ErrorCallback {
        void fetch(String eId, String baseUrl);

        void onResult(JSONObject object);
    }

    interface AliasResultCallback extends ErrorCallback {
        void createAlias(String eId, String emailAlias, String baseUrl);

        void onResult(JSONObject object);
    }

    interface LoginResultCallback extends ErrorCallback {
        void submit(String eId);

        void onResult(JSONObject object);
    }

    interface QueryResultCallback extends ErrorCallback {
        /**
         * The last parameter is named host here, and QueryPresenter passes it to its sender as the
         * base address.
         */
        void submitQuery(String from, String pass, String to, String text, String host);

        void onWarning(String warning);
    }
}
