/*
 * Hosts the contact sync adapter that the platform's sync framework binds to, keeping one adapter
 * in a static field shared by every instance of the service. On each run the adapter either syncs
 * the single account described by the request extras or, when those are incomplete, every stored
 * account whose contact sync flag is 1. In both cases it pushes local contacts to the server and
 * then pulls server contacts with a ContactSyncer. From API 26 the service runs in the foreground
 * with a low-priority notification while it exists.
 */
package com.melletix.k9.service;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.belverex.ContactSyncer;
import com.belverex.ContactsUtils.ContactsSyncUtils;
import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.utility.FileLogger;
import com.melletix.k9.utility.NotificationHelper;

public class ContactSyncService extends Service {

    /**
     * Extra keys read by onPerformSync; all four must be present for the single-account path.
     */
    String emailExtraKey = "SYNC_EMAIL";
    String passwordExtraKey = "SYNC_PASSWORD";
    String nameExtraKey = "SYNC_NAME";
    String webUrlExtraKey = "SYNC_WEBURL";
    /**
     * syncLock guards the lazy creation in onCreate so only one adapter is ever built. Because the
     * adapter is static, it outlives each service instance and later instances reuse it.
     */
    private static final Object syncLock = new Object();
    private static ContactSyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            startForeground(1, NotificationHelper.buildLowPriorityNotification(this));
        }
        Log.i("ContactSyncService", "Service created");
        synchronized (syncLock) {
            if (syncAdapter == null) {
                // The application context is passed so the shared adapter does not keep this
                // service instance alive.
                syncAdapter = new ContactSyncAdapter(this.getApplicationContext(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("ContactSyncService", "Service destroyed");
        // stopForeground(true) also removes the notification posted in onCreate.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate always runs before onBind, so the adapter already exists here.
        return syncAdapter.getSyncAdapterBinder();
    }

    class ContactSyncAdapter extends AbstractThreadedSyncAdapter {
        private final ContentResolver contentResolver;
        private Context context;

        public ContactSyncAdapter(Context context, boolean autoInitialize) {
            super(context, autoInitialize);
            this.context = context;
            contentResolver = context.getContentResolver();
        }

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient  provider, SyncResult syncResult) {
            FileLogger.getInstance().logDebug("ContactSyncAdapter", "onPerformSync(): ");
            // Runs are serialized on this adapter's monitor, and the inner blocks on the same
            // object simply re-enter it. Null extras end the run without syncing.
            synchronized (this) {
                if (extras != null) {
                    ContactSyncer cs = new ContactSyncer();
                    if(extras.get(emailExtraKey) != null
                            && extras.get(passwordExtraKey) != null
                            && extras.get(webUrlExtraKey) != null
                            && extras.get(nameExtraKey) != null) {
                        FileLogger.getInstance().logDebug("ContactSyncAdapter", "onPerformSync(): start");
                        // Values are taken from the extras via toString, so non-string extras are
                        // accepted as their text.
                        String uname =  extras.get(emailExtraKey).toString();
                        String password = extras.get(passwordExtraKey).toString();
                        String weburl = extras.get(webUrlExtraKey).toString();
                        String fullname = extras.get(nameExtraKey).toString();
                        synchronized (this) {
                            // Local contacts go to the server before server contacts are written
                            // locally, and both calls use the same ContactSyncer.
                            cs.localToServer(context, weburl, uname, password, ContactsSyncUtils.application);
                            cs.serverToLocal(context, weburl, fullname, uname, password, "com.bharatsync.communicator", ContactsSyncUtils.application);
                        }
                        FileLogger.getInstance().logDebug("ContactSyncAdapter", "onPerformSync(): contact sync done: BOTH");
                    }
                    else {
                        synchronized (this) {
                            // With incomplete extras every stored account is checked. Only
                            // accounts whose contact sync flag is exactly 1 are synced, using each
                            // account's own email, name, password and base URL.
                            for (Account2 mailAccount : Preferences.getInstance(context).getAccounts()) {
                                if (mailAccount != null) {
                                    String uname = mailAccount.getEmail();
                                    String fullname = mailAccount.getName();
                                    String password = mailAccount.getPassword();
                                    String weburl = mailAccount.getBaseUrl();
                                    if (mailAccount.getContactSyncEnabled().equals("1")) {
                                        synchronized (this) {
                                            cs.localToServer(context, weburl, uname, password, ContactsSyncUtils.application);
                                            cs.serverToLocal(context, weburl, fullname, uname, password, "com.bharatsync.communicator", ContactsSyncUtils.application);
                                        }
                                        FileLogger.getInstance().logInfo("ContactSyncAdapter", "onPerformSync : onPeriodic contact sync done: BUNDLE.EMPTY");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
