/*
 * Hosts a sync adapter that the Android sync framework binds to and drives. onCreate builds one
 * SyncAdapter per service instance, onBind hands out its binder, and the framework then calls
 * onPerformSync. onPerformSync reads a flag from the extras bundle. BOTH and ALL push local
 * calendar data to the server and then pull server data back, and SERVER only pulls. With no flag,
 * it repeats push-then-pull for every stored account whose sync flag is "1". Each run is bracketed
 * by the application's onSyncStarted and onSyncFinished callbacks.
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
import android.net.TrafficStats;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.dravitia.ServerSyncer;
import com.melletix.k9.utility.FileLogger;
import com.dravitia.utility.CalendarHelper;
import com.melletix.k9.Account2;
import com.melletix.k9.K9;
import com.melletix.k9.Preferences;
import com.melletix.k9.utility.NotificationHelper;

/**
 * Define a Service that returns an {@link android.os.IBinder} for the
 * sync adapter class, allowing the sync adapter framework to call
 * onPerformSync().
 */
public class SyncService extends Service {
    private static final String TAG = "SyncService";
    /**
     * The tag given to TrafficStats so that network traffic from sync threads can be told apart
     * from other traffic.
     */
    private static final int THREAD_ID = 10000;
    // Storage for an instance of the sync adapter
    private SyncAdapter sSyncAdapter = null;
    // Object to use as a thread-safe lock
    private final Object sSyncAdapterLock = new Object();

    /**
     * Keys read from the sync extras bundle, followed by the flag values compared against the
     * SYNC_FLAG entry.
     */
    String SYNCING_TAG = "SYNC_FLAG";
    String SYNCING_EMAIL_TAG = "SYNC_EMAIL";
    String SYNCING_PASSWORD_TAG = "SYNC_PASSWORD";
    String SYNCING_SYNC_WEBURL_TAG = "SYNC_WEBURL";
    String BOTH_FLAG = "BOTH";
    String ALL_FLAG = "ALL";
    String SERVER_FLAG = "SERVER";



    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the service runs in the foreground with a low-priority
        // notification using id 1, and onDestroy removes it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, NotificationHelper.buildLowPriorityNotification(this));
        }
        Log.i(TAG, "Service created");
        synchronized (sSyncAdapterLock) {
            // The adapter is created only once per service instance. onBind relies on this,
            // because Android calls onCreate before onBind.
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Service destroyed");
        stopForeground(true);
    }

    /**
     * Return an object that allows the system to invoke
     * sync adapter.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }

    class SyncAdapter extends AbstractThreadedSyncAdapter {
        private Context context;
        private final ContentResolver contentResolver;

        /**
         * Set up the sync adapter
         */
        public SyncAdapter(Context context, boolean autoInitialize) {
            // Passing true for autoInitialize lets the framework run this adapter without an
            // explicit initialization step.
            super(context, autoInitialize);
            /*
             * If your app uses a content resolver, get an instance of it
             * from the incoming Context
             */
            this.context = context;
            contentResolver = context.getContentResolver();
        }

        /**
         * Syncs calendar data with the server as requested by the flag in
         * {@code extras}, or for every account with syncing enabled when no
         * flag is given.
         */

        @Override
        public void onPerformSync(Account account, Bundle extras, String authority,
                ContentProviderClient provider, SyncResult syncResult) {
            Log.i("SyncAdapter", "Beginning network synchronization");
            Log.i("SyncAdapter", "Network synchronization complete");
            TrafficStats.setThreadStatsTag(THREAD_ID);
            ((K9) SyncService.this.getApplicationContext()).onSyncStarted(getApplicationContext());
            // Locking on the adapter serializes sync runs through this instance. The nested
            // synchronized blocks on the same object re-enter the lock the thread already holds.
            synchronized (this) {
                ServerSyncer syncer = new ServerSyncer();

                if (extras != null && extras.get(SYNCING_TAG) != null) {

                    // Without both an email and a password in the extras, a flagged request does
                    // nothing.
                    if (extras.get(SYNCING_EMAIL_TAG) != null && extras.get(SYNCING_PASSWORD_TAG) != null) {

                        String email = extras.get(SYNCING_EMAIL_TAG).toString();
                        String password = extras.get(SYNCING_PASSWORD_TAG).toString();
                        String webUrl = extras.get(SYNCING_SYNC_WEBURL_TAG).toString();



                        // The flag is compared as an object, so it matches only when a String with
                        // exactly that text was stored. For example, "BOTH" pushes local data
                        // first and then pulls from the server.
                        if (extras.get(SYNCING_TAG).equals(BOTH_FLAG)) {
                            synchronized (this) {

                                syncer.syncLocalToServer(context, webUrl, email, password, "com.bharatsync.communicator", CalendarHelper.application);
                                syncer.syncServerToLocal(context, webUrl, email, password, "com.bharatsync.communicator", CalendarHelper.application);
                            }

                            FileLogger.getInstance().logInfo("SyncAdapter", "onPerformSync: server to local sync done: BOTH");

                        }
                        else if (extras.get(SYNCING_TAG).equals(ALL_FLAG)) {
                            synchronized (this) {

                                syncer.syncLocalToServer(context, webUrl, email, password, "com.bharatsync.communicator", CalendarHelper.application);
                                syncer.syncServerToLocal(context, webUrl, email, password, "com.bharatsync.communicator", CalendarHelper.application);
                            }
                            FileLogger.getInstance().logInfo("SyncAdapter", "onPerformSync: server to local sync done: ALL");

                        }
                        else if (extras.get(SYNCING_TAG).equals(SERVER_FLAG)) {
                            if (extras.get(SYNCING_EMAIL_TAG) != null && extras.get(SYNCING_PASSWORD_TAG) != null) {
                                syncer.syncServerToLocal(context, webUrl, email, password, "com.bharatsync.communicator", CalendarHelper.application);
                                FileLogger.getInstance().logDebug("SyncAdapter", "onPerformSync: server to local sync done: SERVER");

                            }
                        } else {
                            // A flag that matches none of the three values is only logged.
                            Log.e("FLAG STATUS", "Flag not recieve");
                        }
                    }
                } else {
                    // No flag given: sync every account that has syncing enabled
                    for (int i = 0; i < Preferences.getPreferences(context).getAccounts().size(); i++) {
                        Account2 accounts = Preferences.getPreferences(context).getAccounts().get(i);

                        if (accounts != null) {

                            String password = accounts.getSyncPassword();
                            String webUrl = accounts.getSyncWebUrl();
                            // Only accounts whose sync flag is exactly the string "1" are synced,
                            // and all others are skipped.
                            if (accounts.getSyncFlag().equals("1")) {


                                synchronized (this) {

                                    // Each account syncs with its own email, password and web URL,
                                    // pushing first and then pulling.
                                    syncer.syncLocalToServer(context, webUrl, accounts.getEmail(), password, "com.bharatsync.communicator", CalendarHelper.application);
                                    syncer.syncServerToLocal(context, webUrl, accounts.getEmail(), password, "com.bharatsync.communicator", CalendarHelper.application);
                                }
                                FileLogger.getInstance().logDebug("SyncAdapter", "onPerformSync :  sync done: BUNDLE.EMPTY");
                                Log.d("SyncAdapter", "onPerformSync:  sync done: BUNDLE.EMPTY");

                            }
                        }
                    }
                }
            }
            ((K9) SyncService.this.getApplicationContext()).onSyncFinished(getApplicationContext());
        }
    }
}
