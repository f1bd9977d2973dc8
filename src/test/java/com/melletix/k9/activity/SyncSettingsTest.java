package com.melletix.k9.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.widget.CheckBox;

import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.CalendarProvider;
import com.melletix.k9.Preferences;
import com.melletix.k9.Screens;
import com.melletix.k9.ShadowJobIntentService;
import com.nic.email.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class SyncSettingsTest extends AppTestBase {

    private Account2 account;

    private ActivitySyncSettings open() {
        account = Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();
        ShadowJobIntentService.runEnqueuedWork();
        // the server's sync settings arrive on their own thread
        Screens.runUntil(() -> !"-1".equals(calendarSync()), 10000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Intent intent = new Intent(app, ActivitySyncSettings.class).putExtra("acount_uuid", account.getUuid()).putExtra("name", "Anna");
        return Robolectric.buildActivity(ActivitySyncSettings.class, intent).setup().get();
    }

    private String calendarSync() {
        return Preferences.getPreferences(app).getAccount(account.getUuid()).getCalendarSync();
    }

    @Test
    public void turningCalendarSyncOnStoresItAndRequestsASync() {
        ActivitySyncSettings screen = open();
        assertEquals("0", calendarSync());

        ((CheckBox) screen.findViewById(R.id.checkBox_calendar_sync)).performClick();
        ShadowJobIntentService.runEnqueuedWork();

        Screens.runUntil(() -> "1".equals(calendarSync()), 10000);
        assertEquals("1", server.received("upsyncset").get(0).get("calsync").getAsString());
        Account syncAccount = new Account("anna@example.org", "com.bharatsync.communicator");
        assertTrue(ShadowContentResolver.getStatus(syncAccount, CalendarContract.AUTHORITY).syncRequests > 0);
    }

    @Test
    public void turningCalendarSyncOffWithYesDeletesOnlyThisAccountsCalendar() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        for (String owner : new String[]{"anna@example.org", "bob@example.org"}) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, owner);
            values.put(CalendarContract.Calendars.NAME, "Work");
            app.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI, values);
        }
        ActivitySyncSettings screen = open();
        CheckBox box = screen.findViewById(R.id.checkBox_calendar_sync);
        screen.updateCalendarCheckBox(true);

        box.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.runUntil(() -> {
            ShadowJobIntentService.runEnqueuedWork();
            return !server.received("upsyncset").isEmpty();
        }, 10000);
        assertEquals("0", server.received("upsyncset").get(0).get("calsync").getAsString());
        try (Cursor left = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, left.getCount());
            left.moveToFirst();
            assertEquals("bob@example.org", left.getString(left.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)));
        }
    }

    @Test
    public void turningCalendarSyncOffWithYesTellsTheServerEvenWithoutALocalCalendar() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ActivitySyncSettings screen = open();
        screen.updateCalendarCheckBox(true);

        ((CheckBox) screen.findViewById(R.id.checkBox_calendar_sync)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Screens.runUntil(() -> {
            ShadowJobIntentService.runEnqueuedWork();
            return !server.received("upsyncset").isEmpty();
        }, 10000);
        assertEquals("0", server.received("upsyncset").get(0).get("calsync").getAsString());
    }

    @Test
    public void withoutNetworkTheBoxGoesBack() {
        ActivitySyncSettings screen = open();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CheckBox box = screen.findViewById(R.id.checkBox_calendar_sync);

        box.performClick();

        assertFalse(box.isChecked());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        ShadowJobIntentService.runEnqueuedWork();
        Screens.runUntil(() -> true, 500);
        assertTrue(server.received("upsyncset").isEmpty());
    }
}
