package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.Preferences;
import com.melletix.k9.Screens;
import com.melletix.k9.ShadowJobIntentService;
import com.melletix.k9.settings.AccountConfigs;
import com.nic.email.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountsTest extends AppTestBase {

    static AlertDialog openAddAccount(Accounts accounts) {
        accounts.fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void fill(AlertDialog dialog, String email, String password) {
        ((EditText) dialog.findViewById(R.id.account_email)).setText(email);
        ((EditText) dialog.findViewById(R.id.account_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedAccountGoesThroughTheStartAndIsListedAfterRestart() {
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        fill(openAddAccount(accounts), "anna@example.org", "anna-secret");
        Activity screen = Screens.next(accounts);
        assertTrue(screen instanceof SplashActivity);
        while (!(screen instanceof Accounts)) screen = Screens.next(screen);

        Preferences.getPreferences(app).loadAccounts();
        Account2 account = Preferences.getPreferences(app).getAccounts().get(0);
        assertEquals("anna@example.org", account.getEmail());
        assertEquals("anna-secret", account.getPassword());
        assertEquals(server.url, account.getWebUrl());
        ListView list = Robolectric.buildActivity(Accounts.class).setup().get().findViewById(R.id.accounts_list);
        assertEquals(1, list.getCount());
    }

    @Test
    public void removedAccountUnregistersItsTokenAndLeavesTheApp() {
        String uuid = Screens.addAccount("anna@example.org", "anna-secret").getUuid();
        Accounts accounts = Screens.startApp();
        ListView list = accounts.findViewById(R.id.accounts_list);

        list.performItemClick(null, 0, 0);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(8);
        ShadowJobIntentService.runEnqueuedWork();

        assertEquals(0, list.getCount());
        Screens.runUntil(() -> !server.received("pn").isEmpty(), 10000);
        JsonObject unregistered = server.received("pn").get(0);
        assertEquals("anna@example.org", unregistered.get("email").getAsString());
        assertEquals("0", unregistered.get("register").getAsString());
        // a late reply that saves the account (XGen Sense's, announced once saved) does not bring it back
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.runUntil(() -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(notification -> "corpMail".equals(notification.getChannelId())), 10000);
        Preferences.getPreferences(app).loadAccounts();
        assertEquals(0, Preferences.getPreferences(app).getAccounts().size());
        assertNull(AccountConfigs.getServerSettings(uuid));
    }

    @Test
    public void invalidAddressIsRefused() {
        Accounts accounts = Robolectric.buildActivity(Accounts.class).setup().get();
        AlertDialog dialog = openAddAccount(accounts);
        fill(dialog, "not-an-address", "x");

        assertEquals(0, Preferences.getPreferences(accounts).getAccounts().size());
        assertEquals(accounts.getString(R.string.account_setup_invalid_email),
                ((EditText) dialog.findViewById(R.id.account_email)).getError().toString());
    }
}
