/*
 * Sends a request to add an email alias to an account and shows the server's reply. createAlias
 * builds a JSON body whose fields are all plain text and signs it with a hash key. AliasSender
 * posts it and later calls onResult or onError here, and both hide progress before the view shows
 * the result or the error.
 */
package com.melletix.k9.api.presenter;

import com.melletix.k9.api.volley.AliasSender;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.utility.crypto.Hasher;

import org.json.JSONObject;

public class AddAliasPresenter implements ResultCallbacks.AliasResultCallback {

    private ViewCallbacks.AliasViewCallback view;
    private RequestCallbacks.AliasRequestCallback sender;

    public AddAliasPresenter(ViewCallbacks.AliasViewCallback callback) {
        this.view = callback;
        sender = new AliasSender(this);
    }

    @Override
    public void onError(String s) {
        view.hideProgress();
        view.showError(s);
    }

    @Override
    public void createAlias(String eid, String emailAlias, String url) {
        String key;
        view.showProgress();
        try {
            JSONObject object = new JSONObject();
            object.put("flag","addAlias");
            object.put("source","mo");
            object.put("emailAlias",emailAlias);
            object.put("eid",eid);
            // The key hashes flag, id and alias joined directly, so eid 7 with alias a@b hashes
            // "addAlias7a@b"; unlike the account list request, the hash is not encrypted.
            key = Hasher.hash("addAlias"+eid+emailAlias);
            object.put("key",key);
            object.put("encr",true);
            sender.send(object,url);
        } catch (Exception e) {
            e.printStackTrace();
            view.hideProgress();
        }

    }

    @Override
    public void onResult(JSONObject object) {
        view.hideProgress();
        view.showResult(object);
    }
}
