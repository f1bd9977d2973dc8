/*
 * Publishes or removes two launcher shortcuts, Compose and Web Login, through ShortcutManager.
 * That service exists only from API 25, so on older versions both methods do nothing.
 */
package com.melletix.k9.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.melletix.k9.activity.ActivityChooseAccountForWebLogin;
import com.melletix.k9.activity.MessageCompose;
import com.nic.email.R;

import java.util.Arrays;

public class ShortcutHelper {
    public static void createDynamicShortcuts(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            // Shortcut intents must carry an action or the builder rejects them, hence ACTION_VIEW
            // on each one.
            ShortcutInfo shortcutCompose = new ShortcutInfo.Builder(context, "composeMail")
                    .setShortLabel(context.getString(R.string.compose_action))
                    .setLongLabel(context.getString(R.string.compose_action))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_compose_mail))
                    .setIntent(new Intent(context, MessageCompose.class)
                            .setAction(Intent.ACTION_VIEW))
                    .build();

            ShortcutInfo shortcutWebLogin = new ShortcutInfo.Builder(context, "webLogin")
                    .setShortLabel(context.getString(R.string.auto_login))
                    .setLongLabel(context.getString(R.string.auto_login))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_web_login))
                    .setIntent(new Intent(context, ActivityChooseAccountForWebLogin.class)
                            .setAction(Intent.ACTION_VIEW))
                    .build();

            // setDynamicShortcuts replaces the app's whole dynamic set, so calling this again
            // creates no duplicates; the ids composeMail and webLogin identify the entries.
            shortcutManager.setDynamicShortcuts(Arrays.asList(shortcutCompose, shortcutWebLogin));
        }
    }

    public static void removeDynamicShortcuts(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= 25) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            // Removes shortcuts only when at least one dynamic shortcut is published.
            if(shortcutManager.getDynamicShortcuts().size() > 0) {
                shortcutManager.removeAllDynamicShortcuts();
            }
        }
    }
}
