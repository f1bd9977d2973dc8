package com.melletix.k9.controller;

import android.content.Context;

/**
 * The app's mail controller, one per process.
 */
public class MailSyncManager {

    private static MailSyncManager instance;

    private final Context context;

    private MailSyncManager(Context context) {
        this.context = context;
    }

    public static synchronized MailSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new MailSyncManager(context.getApplicationContext());
        }
        return instance;
    }
}
