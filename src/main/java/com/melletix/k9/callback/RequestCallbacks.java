/*
 * Collects the outgoing-request contracts, one per sender; each takes a payload and a second
 * String. For four of them that String is a base address that the sender extends with a path.
 * FcmSender, which implements FcmRequestCallback, uses it as an encrypted authorization value
 * instead.
 */
package com.melletix.k9.callback;

import java.util.Map;

import org.json.JSONObject;

public interface RequestCallbacks {

    interface GroupRequestCallback {
        void send(JSONObject object, String baseUrl);
    }

    interface SignupRequestCallback {
        void send(JSONObject object, String baseUrl);
    }

    interface AliasRequestCallback {
        void send(JSONObject object, String baseUrl);
    }

    interface MapRequestCallback {
        void send(Map map, String baseUrl);
    }

    interface FcmRequestCallback {
        void send(JSONObject object, String baseUrl);
    }
}
