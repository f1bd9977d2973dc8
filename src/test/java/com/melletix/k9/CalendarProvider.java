package com.melletix.k9;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The device calendar for the tests (Robolectric has no calendar provider): calendars, events
 * and reminders in SQLite, where events are read
 * joined with their calendar's account, with the provider's sync-adapter rules: a sync adapter's
 * writes stay clean and its deletes remove rows; any other write marks the event dirty and any
 * other delete only marks it deleted.
 */
public class CalendarProvider extends ContentProvider {

    private SQLiteDatabase db;
    private final Map<String, Set<String>> columns = new HashMap<>();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // the columns the app writes, made up front: SQLite's statement cache would keep reading
        // a view as it was before a column was added
        table("calendars", "account_name", "account_type", "name", "calendar_displayName", "_sync_id", "ownerAccount",
                "visible", "calendar_color", "calendar_access_level", "sync_events", "dirty", "calendar_timezone", "canOrganizerRespond");
        table("events", "calendar_id", "title", "description", "eventLocation", "dtstart", "dtend", "duration",
                "allDay", "availability", "eventTimezone", "rdate", "rrule", "organizer", "_sync_id", "lastDate",
                "hasAlarm", "mutators");
        table("reminders", "event_id", "method", "minutes");
        db.execSQL("ALTER TABLE events ADD COLUMN dirty INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE events ADD COLUMN deleted INTEGER DEFAULT 0");
        columns.get("events").add("dirty");
        columns.get("events").add("deleted");
        view();
        return true;
    }

    /** Makes the table when missing and adds the columns it lacks. */
    private void table(String table, String... names) {
        if (!columns.containsKey(table)) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            columns.put(table, new HashSet<String>());
            columns.get(table).add("_id");
        }
        boolean added = false;
        for (String name : names) {
            if (columns.get(table).add(name)) {
                // numeric affinity, as the provider's typed columns: "1" finds the number 1
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + name + " NUMERIC");
                added = true;
            }
        }
        if (added && table.equals("events") && columns.get(table).contains("deleted")) {
            view();
        }
    }

    private void view() {
        db.execSQL("DROP VIEW IF EXISTS events_view");
        db.execSQL("CREATE VIEW events_view AS SELECT events.*, calendars.account_name AS account_name, "
                + "calendars.account_type AS account_type, calendars.calendar_displayName AS calendar_displayName "
                + "FROM events JOIN calendars ON events.calendar_id = calendars._id");
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static boolean syncAdapter(Uri uri) {
        return "true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) return selection;
        String byId = "_id = " + Long.parseLong(uri.getLastPathSegment());
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    private ContentValues row(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (table(uri).equals("events") && !syncAdapter(uri)) row.put("dirty", 1);
        table(table(uri), row.keySet().toArray(new String[0]));
        return row;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        table(table(uri));
        return db.query(table(uri).equals("events") ? "events_view" : table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri row = ContentUris.withAppendedId(uri, db.insert(table(uri), null, row(uri, values)));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), row(uri, values), where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        table(table(uri));
        if (!table(uri).equals("events") || syncAdapter(uri)) {
            return db.delete(table(uri), where(uri, selection), selectionArgs);
        }
        ContentValues deleted = new ContentValues();
        deleted.put("deleted", 1);
        deleted.put("dirty", 1);
        int count = db.update("events", deleted, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
