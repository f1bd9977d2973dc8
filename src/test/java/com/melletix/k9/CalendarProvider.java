package com.melletix.k9;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.HashSet;
import java.util.Set;

/**
 * The device calendar for the tests (Robolectric has no calendar provider): calendars and events
 * in SQLite, where events are read joined with their calendar's account, with the provider's
 * sync-adapter rules: a sync adapter's writes stay clean and its deletes remove rows; any other
 * write marks the event dirty and any other delete only marks it deleted.
 */
public class CalendarProvider extends ContentProvider {

    private SQLiteDatabase db;
    private final Set<String> calendarColumns = new HashSet<>();
    private final Set<String> eventColumns = new HashSet<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        addColumns("calendars", calendarColumns, "account_name", "account_type", "name", "calendar_displayName", "_sync_id", "dirty");
        addColumns("events", eventColumns, "calendar_id", "title", "description", "eventLocation", "dtstart", "dtend",
                "duration", "allDay", "availability", "eventTimezone", "rdate", "rrule", "organizer", "_sync_id");
        db.execSQL("ALTER TABLE events ADD COLUMN dirty INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE events ADD COLUMN deleted INTEGER DEFAULT 0");
        eventColumns.add("dirty");
        eventColumns.add("deleted");
        view();
        return true;
    }

    private void addColumns(String table, Set<String> known, String... columns) {
        boolean added = false;
        for (String column : columns) {
            if (known.add(column)) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
                added = true;
            }
        }
        if (added && table.equals("events") && known.contains("deleted")) {
            view();
        }
    }

    private void view() {
        db.execSQL("DROP VIEW IF EXISTS events_view");
        db.execSQL("CREATE VIEW events_view AS SELECT events.*, calendars.account_name AS account_name, "
                + "calendars.account_type AS account_type, calendars.calendar_displayName AS calendar_displayName "
                + "FROM events JOIN calendars ON events.calendar_id = calendars._id");
    }

    private static boolean events(Uri uri) {
        return uri.getPathSegments().get(0).equals("events");
    }

    private static boolean syncAdapter(Uri uri) {
        return "true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = "_id = " + Long.parseLong(uri.getLastPathSegment());
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(events(uri) ? "events_view" : "calendars", projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (events(uri) && !syncAdapter(uri)) row.put("dirty", 1);
        addColumns(events(uri) ? "events" : "calendars", events(uri) ? eventColumns : calendarColumns, row.keySet().toArray(new String[0]));
        return ContentUris.withAppendedId(uri, db.insert(events(uri) ? "events" : "calendars", null, row));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        if (events(uri) && !syncAdapter(uri)) row.put("dirty", 1);
        addColumns(events(uri) ? "events" : "calendars", events(uri) ? eventColumns : calendarColumns, row.keySet().toArray(new String[0]));
        return db.update(events(uri) ? "events" : "calendars", row, where(uri, selection), selectionArgs);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!events(uri)) {
            return db.delete("calendars", where(uri, selection), selectionArgs);
        }
        if (syncAdapter(uri)) {
            return db.delete("events", where(uri, selection), selectionArgs);
        }
        ContentValues deleted = new ContentValues();
        deleted.put("deleted", 1);
        deleted.put("dirty", 1);
        return db.update("events", deleted, where(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
