package com.melletix.k9.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import com.melletix.k9.utility.FileLogger;

/**
 * Reacts to storage going away: the log folder on it is no longer written.
 */
public class StorageEventHandler {

    private static StorageEventHandler instance;

    private final Context context;

    private StorageEventHandler(Context context) {
        this.context = context;
    }

    public static synchronized StorageEventHandler getInstance(Context context) {
        if (instance == null) {
            instance = new StorageEventHandler(context.getApplicationContext());
        }
        return instance;
    }

    public void handleEject(String path) {
        storageGone(path);
    }

    public void handleUnmount(String path) {
        storageGone(path);
    }

    private void storageGone(String path) {
        // whole folders only: ".../gov" is not the folder of ".../gov.in Mail"
        String folder = path.endsWith("/") ? path : path + "/";
        if ((FileLogger.LOG_DIR + "/").startsWith(folder)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("file_logging", false).apply();
        }
    }
}
