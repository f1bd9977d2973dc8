/*
 * Sends a user's query as a form-encoded mail request and shows the server's text reply.
 * submitQuery fills a map with sender, password, recipient, body and a fixed subject. MapSender
 * posts it to a path under the given address. The reply comes back through onWarning with the
 * response text or through onError, and both hide progress first.
 */
package com.melletix.k9.api.presenter;

import com.melletix.k9.api.volley.MapSender;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;

import java.util.HashMap;
import java.util.Map;

public class QueryPresenter implements ResultCallbacks.QueryResultCallback {

    private ViewCallbacks.ErrorViewCallback view;
    private RequestCallbacks.MapRequestCallback sender;

    public QueryPresenter(ViewCallbacks.ErrorViewCallback callback) {
        this.view = callback;
        sender = new MapSender(this);
    }

    @Override
    public void onError(String s) {
        view.hideProgress();
        view.showError(s);
    }

    @Override
    public void submitQuery(String from, String password, String to, String body, String key) {
        try {
            view.showProgress();
            // The last parameter, named key, is what the sender puts in front of its mail path, so
            // it must be a base address and not a signing key.
            Map map = new HashMap();
            map.put("from",from);
            map.put("to",to);
            map.put("body",body);
            map.put("pass",password);
            map.put("sub","Query");
            sender.send(map,key);
        } catch (Exception e) {
            view.hideProgress();
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this receives the successful response body, which the view shows as the
     * query result.
     */
    @Override
    public void onWarning(String s) {
        view.hideProgress();
        view.showQueryResult(s);
    }
}
