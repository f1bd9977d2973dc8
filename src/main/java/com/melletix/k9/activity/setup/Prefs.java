package com.melletix.k9.activity.setup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.melletix.k9.activity.K9Activity;
import com.melletix.k9.utility.NotificationHelper;
import com.melletix.k9.utility.XgenUtil;
import com.nic.email.R;

/**
 * The app's settings: the quick-actions notification and logging to a file. Started with
 * "com.corpMail.close" (the notification's Close button), it turns the quick actions off.
 */
public class Prefs extends K9Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_action);
        if ("com.corpMail.close".equals(getIntent().getAction())) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("quick_actions", false).apply();
            showQuickActions(this);
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    /** Shows the quick-actions notification when the setting is on, else removes it. */
    public static void showQuickActions(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("quick_actions", true)) {
            NotificationHelper.showQuickActionsNotification(context);
        } else {
            XgenUtil.cancelNotification(context, 159988);
        }
    }

    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if ("quick_actions".equals(key)) {
                showQuickActions(getActivity());
            }
        }
    }
}
