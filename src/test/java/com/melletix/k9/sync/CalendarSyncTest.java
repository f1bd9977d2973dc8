package com.melletix.k9.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;

import com.dravitia.CalendarApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.CalendarProvider;
import com.melletix.k9.K9;
import com.melletix.k9.Screens;
import com.melletix.k9.service.SyncService;
import com.melletix.k9.utility.XgenUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.TimeZone;

public class CalendarSyncTest extends AppTestBase {

    private final TimeZone zone = TimeZone.getDefault();
    private final Account syncAccount = new Account("anna@example.org", "com.bharatsync.communicator");
    private Account2 account;

    @Before
    public void deviceWithACalendar() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        account = Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private void sync() {
        XgenUtil.startCalendarSync(app, account.getWebUrl(), account.getEmail(), account.getPassword(), "BOTH");
        Screens.runRequestedSync(SyncService.class, syncAccount, CalendarContract.AUTHORITY);
    }

    private Cursor events(String selection) {
        return app.getContentResolver().query(Events.CONTENT_URI, null, "deleted = 0" + (selection == null ? "" : " AND " + selection), null, null);
    }

    private JsonArray serverEvents() {
        return server.calendars.getAsJsonArray("anna@example.org").get(0).getAsJsonObject().getAsJsonArray("events");
    }

    private long addDeviceEvent(String title) {
        long calendar;
        try (Cursor calendars = app.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            calendars.moveToFirst();
            calendar = calendars.getLong(calendars.getColumnIndex("_id"));
        }
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendar);
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, "Bring the numbers");
        values.put(Events.EVENT_LOCATION, "Room 7");
        values.put(Events.DTSTART, 1798365600000L);
        values.put(Events.DTEND, 1798369200000L);
        values.put(Events.EVENT_TIMEZONE, "Asia/Kolkata");
        return Long.parseLong(app.getContentResolver().insert(Events.CONTENT_URI, values).getLastPathSegment());
    }

    @Test
    public void serverEventsAppearOnTheDeviceAtTheirTime() {
        sync();

        try (Cursor planning = events("title = 'Planning'")) {
            assertEquals(1, planning.getCount());
            planning.moveToFirst();
            // 10:00 UTC on 20 Dec 2026, whatever the device's zone
            assertEquals(1797760800000L, planning.getLong(planning.getColumnIndex(Events.DTSTART)));
            assertEquals("Room 4", planning.getString(planning.getColumnIndex(Events.EVENT_LOCATION)));
            assertEquals("anna@example.org", planning.getString(planning.getColumnIndex("account_name")));
        }
        try (Cursor holiday = events("title = 'Holiday'")) {
            assertEquals(1, holiday.getCount());
            holiday.moveToFirst();
            assertEquals(1, holiday.getInt(holiday.getColumnIndex(Events.ALL_DAY)));
            assertEquals(1798156800000L, holiday.getLong(holiday.getColumnIndex(Events.DTSTART)));
        }
        // a second sync adds nothing again
        sync();
        try (Cursor all = events(null)) {
            assertEquals(2, all.getCount());
        }
    }

    @Test
    public void deviceEventReachesTheServer() {
        sync();
        long id = addDeviceEvent("Budget review");

        sync();

        assertEquals(3, serverEvents().size());
        String details = serverEvents().get(2).getAsJsonObject().get("details").getAsString();
        assertTrue(details, details.contains("SUMMARY:Budget review"));
        assertTrue(details, details.contains("LOCATION:Room 7"));
        assertTrue(details, details.contains("DESCRIPTION:Bring the numbers"));
        try (Cursor clean = events("_id = " + id + " AND dirty = 0")) {
            assertEquals(1, clean.getCount());
        }
    }

    @Test
    public void deletionsAreCarriedBothWays() throws Exception {
        sync();
        try (Cursor planning = events("title = 'Planning'")) {
            planning.moveToFirst();
            app.getContentResolver().delete(Events.CONTENT_URI, "_id = ?", new String[]{planning.getString(planning.getColumnIndex("_id"))});
        }
        CalendarApi.deleteEvent(account.getWebUrl(), account.getEmail(), account.getPassword(), "delete", "102");

        sync();

        assertEquals(0, serverEvents().size());
        try (Cursor all = events(null)) {
            assertEquals(0, all.getCount());
        }
    }

    @Test
    public void aDeviceChangeStartsASyncOfItsAccount() {
        sync();
        account.setCalendarSync("1");
        ((K9) app).onCalendarSyncEnabled(app);
        ShadowContentResolver.getStatus(syncAccount, CalendarContract.AUTHORITY).syncRequests = 0;

        addDeviceEvent("Budget review");
        shadowOf(Looper.getMainLooper()).idle();

        ShadowContentResolver.Status requested = ShadowContentResolver.getStatus(syncAccount, CalendarContract.AUTHORITY);
        assertEquals(1, requested.syncRequests);
        assertEquals(server.url, requested.syncExtras.getString("SYNC_WEBURL"));
        assertEquals("anna-secret", requested.syncExtras.getString("SYNC_PASSWORD"));
        Screens.runRequestedSync(SyncService.class, syncAccount, CalendarContract.AUTHORITY);
        assertEquals(3, serverEvents().size());
    }

    @Test
    public void wrongPasswordLeavesBothSidesAsTheyWere() {
        sync();
        long id = addDeviceEvent("Budget review");
        account.setPassword("wrong");

        sync();

        assertEquals(2, serverEvents().size());
        try (Cursor dirty = events("_id = " + id + " AND dirty = 1")) {
            assertEquals(1, dirty.getCount());
        }
        try (Cursor all = events(null)) {
            assertEquals(3, all.getCount());
        }
    }
}
