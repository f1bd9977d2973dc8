/*
 * Sends a fixed test push message to one device id through FcmSender and shows the reply in a
 * detail view. submit builds a body with a "to" target and a "data" object holding a title and a
 * message. It decrypts a stored credential once and passes it to the sender, which decrypts it
 * again before using it as authorization. Replies arrive through onResult or onError, each of
 * which hides progress first.
 */
package com.melletix.k9.api.presenter;

import com.melletix.k9.api.volley.FcmSender;
import com.melletix.k9.callback.RequestCallbacks;
import com.melletix.k9.callback.ResultCallbacks;
import com.melletix.k9.callback.ViewCallbacks;
import com.melletix.k9.utility.crypto.AesCipher;

import org.json.JSONObject;

public class PushTestPresenter implements ResultCallbacks.LoginResultCallback {

    private ViewCallbacks.DetailViewCallback view;
    private RequestCallbacks.FcmRequestCallback sender;

    public PushTestPresenter(ViewCallbacks.DetailViewCallback callback) {
        this.view = callback;
        sender = new FcmSender(this);
    }

    @Override
    public void onError(String s) {
        view.hideProgress();
        view.showError(s);
    }

    @Override
    public void submit(String mId) {
        String key;
        view.showProgress();
        try {
            JSONObject object = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("title","just a dummy title");
            data.put("msg","just a dummy message");
            // mId is used as the target unchanged, and the title and message are fixed text, so
            // every call sends the same payload to whichever id is given.
            object.put("to",mId);
            object.put("data",data);
            // Two decryptions are applied to this value in turn before it is used, so it must be
            // stored in a form that survives both.
            key = "b4lpZgzn1iHZ1oBQN8ana21Knu29x0meEsH2wBk9iW+6OtuBnKX+5ENthrw0gVxzQ4PgGB3X/jo1qWEBc5S5o1utX4YXYkX6PVce3OYpE7P25/io1TDqwF1kIC4VPzbtXa2kMsXdJg6MqSVNXgREF+WLOyNy9CmGcnetWiSyYKW02D6wqjUjrZn2axvYq5QHIWDvuwigeuR7Sci7+lhPE1jhHmwffo1+l1jpBFTOt/OdpFhQqKFJgOMqD45d0j1JKovAT96IPcBnUvIynnM5dP1/ev/zEEaySAIN0cywUt0=";
            // decrypted once here; the sender decrypts the result again
            sender.send(object, AesCipher.decrypt(key));
        } catch (Exception e) {
            // A failure here, for example in decryption, stops the send; progress is hidden and
            // the view gets no error message.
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
