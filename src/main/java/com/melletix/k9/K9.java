package com.melletix.k9;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.melletix.k9.activity.setup.Prefs;
import com.melletix.k9.utility.CalendarObserver;
import com.melletix.k9.utility.NotificationHelper;
import com.melletix.k9.utility.ShortcutHelper;

public class K9 extends Application {

    private static K9 instance;
    private RequestQueue requestQueue;
    private CalendarObserver calendarObserver;

    public static K9 getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        NotificationHelper.createNotificationChannels(this);
        ShortcutHelper.createDynamicShortcuts(this);
        Prefs.showQuickActions(this);
        for (Account2 account : Preferences.getPreferences(this).getAccounts()) {
            if ("1".equals(account.getCalendarSync())) {
                onCalendarSyncEnabled(this);
                break;
            }
        }
    }

    /** The "file_logging" setting, off by default. */
    public static boolean isFileLoggingEnabled() {
        return PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("file_logging", false);
    }

    /** Starts watching the device calendar, so that changes made on the device are synced. */
    public void onCalendarSyncEnabled(Context context) {
        if (calendarObserver == null) {
            calendarObserver = new CalendarObserver(new Handler(), this);
            getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
        }
    }

    /** Reads the accounts again from storage, after a service has changed them. */
    public void refreshAccounts(Context context) {
        Preferences.getPreferences(context).loadAccounts();
    }

    /** A calendar sync writes to the device calendar: the observer must not take that for the user's changes. */
    public void onSyncStarted(Context context) {
        if (calendarObserver != null) {
            getContentResolver().unregisterContentObserver(calendarObserver);
        }
    }

    public void onSyncFinished(Context context) {
        if (calendarObserver != null) {
            getContentResolver().registerContentObserver(CalendarContract.Events.CONTENT_URI, true, calendarObserver);
        }
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }
}
