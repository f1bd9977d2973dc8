/*
 * Forwards media eject and unmount broadcasts to the shared StorageEventHandler, passing along the
 * affected storage path.
 */
package com.melletix.k9.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melletix.k9.storage.StorageEventHandler;

import app.log.Logger;

public class StorageGoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        // Broadcasts without a data URI or path are dropped before logging, so every later step
        // has a non-null path.
        if (uri == null || uri.getPath() == null) {
            return;
        }

        Logger.debug("StorageGoneReceiver: %s", intent);

        String path = uri.getPath();
        // Only eject and unmount are handled, and any other action is ignored.
        if (Intent.ACTION_MEDIA_EJECT.equals(action)) {
            StorageEventHandler.getInstance(context).handleEject(path);
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            StorageEventHandler.getInstance(context).handleUnmount(path);
        }
    }
}
