/*
 * Defines what each screen must provide to a presenter: showing and hiding progress, showing an
 * error, and one method to show the reply. The presenters call showProgress when a request starts
 * and hideProgress before showing each result or error, so a view can rely on that pairing.
 */
package com.melletix.k9.callback;

import org.json.JSONObject;

public interface ViewCallbacks {

    interface ProgressCallback {
        void showError(String error);
        void showProgress();
        void hideProgress();
    }

    interface ListViewCallback extends ProgressCallback {
        void showResult(JSONObject object);
    }

    interface GroupViewCallback extends ProgressCallback {
        void showResult(JSONObject object);
    }

    interface DetailViewCallback extends ProgressCallback {
        void showResult(JSONObject object);
    }

    interface ErrorViewCallback extends ProgressCallback {
        /**
         * Takes the reply as plain text, while the other views receive JSON.
         */
        void showQueryResult(String warning);
    }

    interface AliasViewCallback extends ProgressCallback {
        void showResult(JSONObject object);
    }
}
