package com.melletix.k9;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device contacts for the tests (Robolectric has no contacts provider): raw contacts, their
 * data rows and groups in SQLite, each raw contact its own aggregated contact, with the
 * provider's sync-adapter rules: a sync adapter's writes stay clean and its deletes remove rows;
 * any other write marks the raw contact dirty and any other delete only marks it deleted. A name
 * row given a display name and neither given nor family name gets them from it, as on a device.
 */
public class ContactsProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT, "
                + "contact_id INTEGER, sourceid TEXT, dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT");
        for (int i = 1; i <= 15; i++) data.append(", data").append(i).append(" TEXT");
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, group_visible INTEGER DEFAULT 0, "
                + "account_name TEXT, account_type TEXT, deleted INTEGER DEFAULT 0, dirty INTEGER DEFAULT 0)");
        db.execSQL("CREATE VIEW view_data AS SELECT data.*, raw_contacts.contact_id AS contact_id, "
                + "raw_contacts.account_name AS account_name, raw_contacts.account_type AS account_type "
                + "FROM data JOIN raw_contacts ON data.raw_contact_id = raw_contacts._id");
        db.execSQL("CREATE VIEW view_contacts AS SELECT _id, "
                + "(SELECT data1 FROM data WHERE raw_contact_id = raw_contacts._id AND mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "' AND data1 IS NOT NULL) AS display_name, "
                + "EXISTS (SELECT 1 FROM data WHERE raw_contact_id = raw_contacts._id AND mimetype = '" + Phone.CONTENT_ITEM_TYPE + "') AS has_phone_number "
                + "FROM raw_contacts WHERE deleted = 0");
        return true;
    }

    private static boolean syncAdapter(Uri uri) {
        return "true".equals(uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER));
    }

    /** The table of a uri and the selection that its path adds. */
    private static String[] target(Uri uri, String selection) {
        List<String> path = uri.getPathSegments();
        String table = path.get(0);
        String extra = null;
        if (table.equals("data") && path.size() > 1 && path.get(1).equals("phones")) {
            extra = "mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'";
        } else if (table.equals("data") && path.size() > 1 && path.get(1).equals("emails")) {
            extra = "mimetype = '" + Email.CONTENT_ITEM_TYPE + "'";
        } else if (path.size() > 1) {
            extra = "_id = " + Long.parseLong(path.get(1));
        }
        String where = extra == null ? selection : selection == null ? extra : "(" + selection + ") AND " + extra;
        return new String[]{table, where};
    }

    /** The given and family names that a display name splits into: the last word is the family name. */
    private static void splitName(String display, ContentValues row) {
        String[] words = display.trim().split("\\s+");
        int last = words.length - 1;
        row.put(StructuredName.GIVEN_NAME, last == 0 ? words[0] : String.join(" ", Arrays.copyOf(words, last)));
        row.put(StructuredName.FAMILY_NAME, last > 0 ? words[last] : null);
    }

    private static boolean onlyDisplayName(ContentValues values) {
        return values.getAsString(StructuredName.DISPLAY_NAME) != null
                && values.getAsString(StructuredName.GIVEN_NAME) == null && values.getAsString(StructuredName.FAMILY_NAME) == null;
    }

    private void touch(String rawContactWhere, String[] args) {
        ContentValues dirty = new ContentValues();
        dirty.put("dirty", 1);
        db.update("raw_contacts", dirty, rawContactWhere, args);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] target = target(uri, selection);
        String table = target[0].equals("data") ? "view_data" : target[0].equals("contacts") ? "view_contacts" : target[0];
        return db.query(table, projection, target[1], selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = target(uri, null)[0];
        if (table.equals("data") && StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString("mimetype")) && onlyDisplayName(values)) {
            values = new ContentValues(values);
            splitName(values.getAsString(StructuredName.DISPLAY_NAME), values);
        }
        long id = db.insert(table, null, values);
        if (table.equals("raw_contacts")) {
            // every raw contact is its own contact
            db.execSQL("UPDATE raw_contacts SET contact_id = _id, dirty = " + (syncAdapter(uri) ? 0 : 1) + " WHERE _id = " + id);
        } else if (table.equals("data") && !syncAdapter(uri)) {
            touch("_id = ?", new String[]{values.getAsString("raw_contact_id")});
        }
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] target = target(uri, selection);
        ContentValues row = new ContentValues(values);
        if (target[0].equals("raw_contacts") && !syncAdapter(uri)) {
            row.put("dirty", 1);
        }
        List<String> names = new ArrayList<>();
        if (target[0].equals("data") && onlyDisplayName(values)) {
            try (Cursor rows = db.query("data", new String[]{"_id"}, "(" + (target[1] == null ? "1" : target[1]) + ") AND mimetype = '"
                    + StructuredName.CONTENT_ITEM_TYPE + "'", selectionArgs, null, null, null)) {
                while (rows.moveToNext()) names.add(rows.getString(0));
            }
        }
        int count = db.update(target[0], row, target[1], selectionArgs);
        ContentValues split = new ContentValues();
        if (!names.isEmpty()) splitName(values.getAsString(StructuredName.DISPLAY_NAME), split);
        for (String name : names) db.update("data", split, "_id = ?", new String[]{name});
        if (target[0].equals("data") && !syncAdapter(uri)) {
            touch("_id IN (SELECT raw_contact_id FROM data WHERE " + (target[1] == null ? "1" : target[1]) + ")", selectionArgs);
        }
        return count;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] target = target(uri, selection);
        if (!target[0].equals("raw_contacts")) {
            return db.delete(target[0], target[1], selectionArgs);
        }
        if (!syncAdapter(uri)) {
            ContentValues deleted = new ContentValues();
            deleted.put("deleted", 1);
            deleted.put("dirty", 1);
            return db.update("raw_contacts", deleted, target[1], selectionArgs);
        }
        db.execSQL("DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts WHERE "
                + (target[1] == null ? "1" : target[1]) + ")", selectionArgs == null ? new String[0] : selectionArgs);
        return db.delete("raw_contacts", target[1], selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
