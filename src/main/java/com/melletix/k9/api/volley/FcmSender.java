/*
 * Posts a JSON push payload to a fixed push endpoint with an authorization value and returns the
 * reply to a result callback. send decrypts the auth argument before handing it to RequestFactory,
 * so callers must pass the credential still encrypted one more time. A JSON reply goes to
 * onResult. A Volley error is turned into text and goes to onError.
 */
package com.melletix.k9.api.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.network.RequestFactory;
import com.melletix.k9.utility.crypto.AesCipher;

import org.json.JSONObject;

public class FcmSender implements RequestCallbacks.FcmRequestCallback {

    private ResultCallbacks.LoginResultCallback listener;

    public FcmSender(ResultCallbacks.LoginResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void send(JSONObject object,String auth) {
        // Unlike the other senders, the address is fixed and the second argument is a credential,
        // not a base address; if decryption throws an unchecked exception, it leaves send and
        // reaches the caller's catch.
        RequestFactory.postJsonWithAuth(WebApiPaths.pushSendUrl, AesCipher.decrypt(auth), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(CommonUtils.getVolleyErrorMessage(error));
            }
        });
    }
}
