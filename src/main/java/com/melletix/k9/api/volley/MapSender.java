/*
 * Posts a map as a form request to the mail path under a base address and passes on the text
 * reply. Unlike the JSON senders, its success listener receives a String and calls onWarning.
 * Failures go through CommonUtils and then to onError.
 */
package com.melletix.k9.api.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.utility.CommonUtils;
import com.melletix.k9.utility.WebApiPaths;
import com.melletix.k9.utility.network.RequestFactory;

import java.util.Map;

public class MapSender implements RequestCallbacks.MapRequestCallback {

    private ResultCallbacks.QueryResultCallback listener;

    public MapSender(ResultCallbacks.QueryResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void send(Map map, String url) {
        // The raw Map type accepts entries of any type, and this class passes the map on without
        // checking them.
        RequestFactory.postForm(url+ WebApiPaths.sendMailPath, map, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onWarning(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(CommonUtils.getVolleyErrorMessage(error));
            }
        });
    }
}
