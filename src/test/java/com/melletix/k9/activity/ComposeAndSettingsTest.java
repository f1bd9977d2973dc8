package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.K9;
import com.melletix.k9.Screens;
import com.melletix.k9.activity.setup.Prefs;
import com.nic.email.R;

import org.junit.Test;

public class ComposeAndSettingsTest extends AppTestBase {

    private final NotificationManager notifications = (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    private MessageCompose composeFromTheShortcut() {
        Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();
        ShortcutInfo shortcut = app.getSystemService(ShortcutManager.class).getDynamicShortcuts().stream()
                .filter(info -> info.getId().equals("composeMail")).findFirst().get();
        return (MessageCompose) Screens.start(shortcut.getIntent());
    }

    @Test
    public void composedMailIsSent() {
        MessageCompose compose = composeFromTheShortcut();
        ((EditText) compose.findViewById(R.id.to)).setText("bob@example.org");
        ((EditText) compose.findViewById(R.id.subject)).setText("Lunch");
        ((EditText) compose.findViewById(R.id.message_content)).setText("At one?");

        shadowOf(compose).clickMenuItem(R.id.send);

        Screens.runUntil(compose::isFinishing, 10000);
        JsonObject mail = server.received("mail").get(0);
        assertEquals("anna@example.org", mail.get("from").getAsString());
        assertEquals("bob@example.org", mail.get("to").getAsString());
        assertEquals("Lunch", mail.get("sub").getAsString());
        assertEquals("At one?", mail.get("body").getAsString());
    }

    @Test
    public void mailWithoutRecipientIsRefused() {
        MessageCompose compose = composeFromTheShortcut();

        shadowOf(compose).clickMenuItem(R.id.send);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Add at least one recipient.", ((EditText) compose.findViewById(R.id.to)).getError().toString());
        assertFalse(compose.isFinishing());
    }

    @Test
    public void closeTurnsTheQuickActionsOff() {
        Screens.startApp();
        Notification quickActions = shadowOf(notifications).getNotification(159988);
        View buttons = quickActions.contentView.apply(app, new FrameLayout(app));
        buttons.findViewById(R.id.quick_close).performClick();

        Activity prefs = Screens.start(shadowOf(app).getNextStartedActivity());

        assertTrue(prefs.isFinishing());
        assertNull(shadowOf(notifications).getNotification(159988));
        Screens.startApp();
        assertNull(shadowOf(notifications).getNotification(159988));
    }

    @Test
    public void settingsTurnTheQuickActionsAndFileLogging() {
        Accounts accounts = Screens.startApp();
        shadowOf(accounts).clickMenuItem(R.id.settings);
        Prefs prefs = (Prefs) Screens.next(accounts);
        PreferenceFragment settings = (PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);

        ((CheckBoxPreference) settings.findPreference("quick_actions")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("file_logging")).setChecked(true);

        assertNull(shadowOf(notifications).getNotification(159988));
        assertTrue(K9.isFileLoggingEnabled());
    }
}
