package com.melletix.k9.service;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.melletix.k9.activity.setup.Prefs;

/**
 * Applies the settings that another app sends with "com.nic.email.K9RemoteControl.set": the
 * display name and signature of the account named by "...accountUuid" (or of every account with
 * "...allAccounts"), and the app's quick actions and file logging.
 */
public class RemoteControlService {

    private static final String PREFIX = "com.nic.email.K9RemoteControl.";

    public static void set(Context context, Intent intent, Integer startId) {
        Preferences preferences = Preferences.getPreferences(context);
        String uuid = intent.getStringExtra(PREFIX + "accountUuid");
        boolean allAccounts = intent.getBooleanExtra(PREFIX + "allAccounts", false);
        for (Account2 account : preferences.getAccounts()) {
            if (allAccounts || account.getUuid().equals(uuid)) {
                if (intent.hasExtra(PREFIX + "displayName")) {
                    account.setDisplayName(intent.getStringExtra(PREFIX + "displayName"));
                }
                if (intent.hasExtra(PREFIX + "signature")) {
                    account.setSignature(intent.getStringExtra(PREFIX + "signature"));
                }
                account.save(preferences);
            }
        }
        for (String setting : new String[]{"quick_actions", "file_logging"}) {
            if (intent.hasExtra(PREFIX + setting)) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean(setting, intent.getBooleanExtra(PREFIX + setting, false)).apply();
            }
        }
        Prefs.showQuickActions(context);
    }
}
