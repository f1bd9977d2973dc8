package com.melletix.k9.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A receiver that hands each broadcast to processIntent, on the main thread.
 */
public abstract class CoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        processIntent(context, intent, null);
    }

    /** Returns the startId when the work is done here, null when another part took it over. */
    public abstract Integer processIntent(Context context, Intent intent, Integer startId);
}
