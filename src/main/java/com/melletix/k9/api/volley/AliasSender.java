/*
 * Posts an alias request's JSON body to a fixed path under a base address given by the caller, and
 * reports back to one result callback. send returns as soon as the request is handed to
 * RequestFactory. The response listener passes the reply to onResult. The error listener turns the
 * Volley error into a message through CommonUtils and passes it to onError.
 */
package com.melletix.k9.api.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.network.RequestFactory;

import org.json.JSONObject;

public class AliasSender implements RequestCallbacks.AliasRequestCallback {

    private ResultCallbacks.AliasResultCallback listener;

    public AliasSender(ResultCallbacks.AliasResultCallback object) {
        this.listener = object;
    }

    @Override
    public void send(JSONObject object, String url) {
        // The base is joined without a separator, so it must end in "/" itself; the path is the
        // same one SignupSender posts to.
        RequestFactory.postJson(url+"webapi/createuser/signupXgenMail.jsp",
                object, new Response.Listener<JSONObject>() {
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
