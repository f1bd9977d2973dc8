/*
 * Builds Volley POST requests with either a JSON body or form fields, and optionally custom
 * headers. Every request gets the same retry policy and has caching turned off, then goes onto the
 * app-wide queue through K9.getInstance().addToRequestQueue. Results reach the caller only through
 * listener and errorListener. Only postJson returns the queued request, so only its callers can
 * keep a handle to it, for example to cancel it.
 */
package com.melletix.k9.utility.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.melletix.k9.K9;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestFactory {

    public static Request<JSONObject> postJson(String URL, JSONObject jObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, URL, jObject, listener, errorListener);
        // The request gets a 40000 ms timeout and one retry. With a backoff multiplier of 1,
        // Volley raises the timeout to 40000 + 40000 × 1 = 80000 ms for the retry.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1f));
        // Keeps POST responses out of Volley's response cache.
        request.setShouldCache(false);
        K9.getInstance().addToRequestQueue(request);
        return request;
    }

    public static void postForm(String url, final Map<String, String> params, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {

        // The form fields are URL-encoded into the body from whatever getParams returns.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the body, not when postForm runs. The
                // caller's map is therefore read at send time, later changes to it can still
                // appear in the body, and a null map fails only at that point.
                Map<String, String> map = new HashMap<>();
                map.putAll(params);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1f));
        stringRequest.setShouldCache(false);
        K9.getInstance().addToRequestQueue(stringRequest);
    }

    public static void postJsonWithAuth(String URL, final String authKey, JSONObject jObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, URL, jObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The header value is "key=" followed by the key, so authKey "abc" sends
                // "Authorization: key=abc". This map replaces Volley's default headers.
                params.put("Authorization", "key=" + authKey);
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1f));
        request.setShouldCache(false);
        K9.getInstance().addToRequestQueue(request);
    }

    public static void postFormWithHeaders(String url, final Map<String, String> params, final Map<String, String> headers, Response.Listener<String> listener,
                                Response.ErrorListener errorListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.putAll(params);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                // The caller's header map is copied in the same way as the params above, and it is
                // also read only when Volley asks for headers.
                Map<String, String> map = new HashMap<>();
                map.putAll(headers);
                return map;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1f));
        stringRequest.setShouldCache(false);
        K9.getInstance().addToRequestQueue(stringRequest);
    }
}
