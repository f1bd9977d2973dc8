/*
 * Reacts to content resolver change notifications by starting a full calendar sync for each stored
 * account that has calendar sync turned on, provided calendar permissions are granted. The
 * one-argument onChange forwards to the two-argument form. That form walks the accounts from
 * Preferences and uses isCalendarSyncActive to skip any account whose calendar authority already
 * has a sync pending or running.
 */
package com.melletix.k9.utility;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Keep;
import android.util.Log;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.belverex.ContactsUtils.GenericAccountService;

/**
 * Observer of the framework's calendar data that starts a calendar sync when that data changes.
 * It has to be registered with the content resolver.
 */
@Keep
public class CalendarObserver extends ContentObserver {

    private static final String TAG = "CalendarObserver";

    Context context;
    /**
     * Set to true on every change notification; nothing here resets it to false.
     */
    boolean hold_calendar_observer = false;

    public CalendarObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Callers of this form get a null uri, which the two-argument onChange only logs.
        this.onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {

        Log.d("Observer", "onChange: OUT");
        Log.d("Observer", "onChange: selfChange " + selfChange);
        Log.d("Observer", "onChange: uri " + uri);
        hold_calendar_observer = true;
        if (XgenUtil.hasCalendarPermissions(context)) {
            for (int i = 0; i < Preferences.getPreferences(context).getAccounts().size(); i++) {
                Account2 accounts = (Account2) Preferences.getPreferences(context).getAccounts().get(i);
                // Skipping accounts whose sync is pending or active keeps a second sync from being
                // stacked on one already queued.
                if (accounts != null && !isCalendarSyncActive(accounts.getLoginKey())) {
                    Log.d(TAG, "onChange: "+accounts.getLoginKey() +" is syncing : "+isCalendarSyncActive(accounts.getLoginKey()));
                    String email = accounts.getEmail().trim();
                    // Only the flag value "1" enables sync for an account.
                    if (accounts.getCalendarSyncFlag().equals("1")) {
                        Log.d("Observer", "onChange: IN ");


                        FileLogger.getInstance().logError("Observer Calling : ","onChange");
                        XgenUtil.startCalendarSync(context, accounts.getBaseUrl(), email, accounts.getPassword(), "ALL");
                    }

                }else {
                    Log.d(TAG, "onChange: "+accounts.getLoginKey() +" is syncing : "+isCalendarSyncActive(accounts.getLoginKey()));
                }

            }
        }

    }

    /**
     * check the sync status of calendar
     */
    private boolean isCalendarSyncActive(String loginKey) {
        Account mAccount = GenericAccountService.createAccount(loginKey);

        // With no account object there is nothing to query, so the account counts as idle and
        // onChange may start a sync for it.
        if (mAccount != null) {
            return ContentResolver.isSyncPending(mAccount, "com.android.calendar") ||
                    ContentResolver.isSyncActive(mAccount, "com.android.calendar");
        }
        return false;
    }

}
