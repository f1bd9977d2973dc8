package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID: this install's push token, made once, kept in the app's
 * preferences until deleteInstanceId() drops it; the next getToken() makes a new one.
 */
public class FirebaseInstanceId {

    private final SharedPreferences storage;

    private FirebaseInstanceId(Context context) {
        storage = context.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    public synchronized String getToken() {
        String token = storage.getString("token", null);
        if (token == null) {
            token = "iid-" + UUID.randomUUID();
            storage.edit().putString("token", token).commit();
        }
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        storage.edit().remove("token").commit();
    }
}
