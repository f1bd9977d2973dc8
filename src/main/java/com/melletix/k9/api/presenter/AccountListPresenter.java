/*
 * Builds an encrypted request for an account id, hands it to SignupSender, and passes the outcome
 * to a view. fetch shows progress and sends the request. The sender later calls onResult or
 * onError on this presenter, and each of those hides progress before showing the data or the
 * message. The presenter and its sender refer to each other, so the constructor creates the sender
 * with this as its listener.
 */
package com.melletix.k9.api.presenter;

import com.melletix.k9.api.volley.SignupSender;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.utility.crypto.AesCipher;
import com.melletix.k9.utility.crypto.Hasher;

import org.json.JSONObject;

public class AccountListPresenter implements ResultCallbacks.ComposeResultCallback {

    private ViewCallbacks.GroupViewCallback view;
    private RequestCallbacks.SignupRequestCallback sender;

    public AccountListPresenter(ViewCallbacks.GroupViewCallback callback) {
        this.view = callback;
        sender = new SignupSender(this);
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
            // The key is the hash of flag, id and source joined with no separator, and that hash
            // is then encrypted; for eid 42 the hashed text is "alc42mo".
            key = AesCipher.encrypt(Hasher.hash("alc"+eid+"mo"));
            JSONObject object = new JSONObject();
            // the flag is sent in plain text, the other fields encrypted
            object.put("flag","alc");
            object.put("eid",AesCipher.encrypt(eid));
            object.put("source",AesCipher.encrypt("mo"));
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
