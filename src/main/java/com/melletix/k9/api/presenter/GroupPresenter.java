/*
 * Requests the group list for an account id and passes the JSON reply to a list view. fetch signs
 * the plain-text fields with a hash of flag, id and source, then hands the body to GroupSender.
 * The sender posts it and later calls onResult or onError here, and both hide the progress
 * indicator first.
 */
package com.melletix.k9.api.presenter;

import com.melletix.k9.api.volley.GroupSender;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.utility.crypto.Hasher;

import org.json.JSONObject;

public class GroupPresenter implements ResultCallbacks.AccountResultCallback {

    private ViewCallbacks.ListViewCallback view;
    private RequestCallbacks.GroupRequestCallback sender;

    public GroupPresenter(ViewCallbacks.ListViewCallback callback) {
        this.view = callback;
        sender = new GroupSender(this);
    }

    @Override
    public void onError(String s) {
        view.hideProgress();
        view.showError(s);
    }

    @Override
    public void fetch(String eid, String url) {
        String key;
        try {
            view.showProgress();
            // The key uses the same field order as the body, so eid 5 hashes "getGrp5mo".
            key = Hasher.hash("getGrp"+eid+"mo");
            JSONObject object = new JSONObject();
            object.put("flag","getGrp");
            object.put("eid",eid);
            object.put("source","mo");
            object.put("encr",true);
            object.put("key",key);
            sender.send(object,url);
        } catch (Exception e) {
            view.hideProgress();
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(JSONObject object) {
        view.hideProgress();
        view.showResult(object);
    }
}
