package com.melletix.k9;

import android.app.Application;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class K9 extends Application {

    private static K9 instance;
    private RequestQueue requestQueue;

    public static K9 getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The "file_logging" setting, off by default. */
    public static boolean isFileLoggingEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("file_logging", false);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }
}
