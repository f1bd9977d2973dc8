package com.melletix.k9.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.melletix.k9.Account2;
import com.melletix.k9.AppTestBase;
import com.melletix.k9.ContactsProvider;
import com.melletix.k9.Screens;
import com.melletix.k9.service.ContactSyncService;
import com.melletix.k9.utility.XgenUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncTest extends AppTestBase {

    private final Account syncAccount = new Account("anna@example.org", "com.bharatsync.communicator");
    private Account2 account;

    @Before
    public void deviceWithContacts() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        account = Screens.addAccount("anna@example.org", "anna-secret");
        Screens.startApp();
    }

    private void sync() {
        XgenUtil.startContactSync(app, account.getWebUrl(), "Anna", account.getEmail(), account.getPassword(), "BOTH");
        Screens.runRequestedSync(ContactSyncService.class, syncAccount, ContactsContract.AUTHORITY);
    }

    /** The display names of the account's contacts on the device. */
    private List<String> deviceNames() {
        List<String> names = new ArrayList<>();
        try (Cursor rows = app.getContentResolver().query(Data.CONTENT_URI, null,
                "account_name = ? AND mimetype = ? AND data1 IS NOT NULL AND raw_contact_id IN (SELECT _id FROM raw_contacts WHERE deleted = 0)",
                new String[]{"anna@example.org", StructuredName.CONTENT_ITEM_TYPE}, "data1")) {
            while (rows.moveToNext()) names.add(rows.getString(rows.getColumnIndex(StructuredName.DISPLAY_NAME)));
        }
        return names;
    }

    private JsonArray serverContacts() {
        return server.contacts.getAsJsonArray("anna@example.org");
    }

    private long addDeviceContact(String given, String family, String phone) {
        ContentValues raw = new ContentValues();
        raw.put(RawContacts.ACCOUNT_NAME, "anna@example.org");
        raw.put(RawContacts.ACCOUNT_TYPE, "com.bharatsync.communicator");
        long id = Long.parseLong(app.getContentResolver().insert(RawContacts.CONTENT_URI, raw).getLastPathSegment());
        insertData(id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, given + " " + family,
                StructuredName.GIVEN_NAME, given, StructuredName.FAMILY_NAME, family);
        insertData(id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, phone);
        insertData(id, Email.CONTENT_ITEM_TYPE, Email.DATA, given.toLowerCase() + "@example.com");
        return id;
    }

    private void insertData(long rawContact, String mimetype, String... values) {
        ContentValues data = new ContentValues();
        data.put(Data.RAW_CONTACT_ID, rawContact);
        data.put(Data.MIMETYPE, mimetype);
        for (int i = 0; i < values.length; i += 2) data.put(values[i], values[i + 1]);
        app.getContentResolver().insert(Data.CONTENT_URI, data);
    }

    /** Changes a phone number on the device, as the user's contacts app does. */
    private void changePhone(String from, String to) {
        try (Cursor phone = app.getContentResolver().query(Data.CONTENT_URI, null, "data1 = ?", new String[]{from}, null)) {
            phone.moveToFirst();
            ContentValues number = new ContentValues();
            number.put(Phone.NUMBER, to);
            app.getContentResolver().update(Data.CONTENT_URI, number, "_id = ?", new String[]{phone.getString(phone.getColumnIndex(Data._ID))});
        }
    }

    @Test
    public void serverAndDirectoryContactsAppearOnTheDeviceOnce() {
        sync();
        assertEquals("[Anna Andersen, Bob Berg, Ravi Kumar]", deviceNames().toString());

        sync();

        assertEquals("[Anna Andersen, Bob Berg, Ravi Kumar]", deviceNames().toString());
    }

    @Test
    public void contactStoreOfTheEarlierVersionIsUpgraded() {
        // the store as schema version 2 left it, before the middle name
        app.getDatabasePath("dmcontactDB").getParentFile().mkdirs();
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("dmcontactDB"), null)) {
            old.execSQL("CREATE TABLE servercontacts (_id INTEGER PRIMARY KEY, email TEXT, phone_contact_id TEXT, "
                    + "server_contact_id TEXT, server_contact_name TEXT, server_contact_number TEXT, server_contact_email TEXT, "
                    + "last_updated_on TEXT, server_group_id TEXT, server_group_name TEXT, phone_group_id TEXT, first_name TEXT, "
                    + "last_name TEXT, birth_date TEXT, company_name TEXT, work_address text, work_city text, work_country text, "
                    + "work_pin text, home_address text, home_city text, home_country text, home_pin text, "
                    + "job_title text, nick_name text, anniversary text, synced TEXT, dirty TEXT)");
            for (String ids : new String[]{"server_contact_ids", "global_contact_ids"}) {
                old.execSQL("CREATE TABLE " + ids + " (_id INTEGER PRIMARY KEY, email TEXT, server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");
            }
            old.execSQL("CREATE TABLE global_address_book(_id INTEGER PRIMARY KEY, user_id TEXT, first_name TEXT, last_name TEXT, "
                    + "email TEXT, global_address_book_email TEXT, phone_contact_id TEXT, synced TEXT)");
            old.execSQL("CREATE TABLE sent_mail_counts (_id INTEGER PRIMARY KEY, sendDate TEXT, total INTEGER)");
            old.setVersion(2);
        }

        sync();
        changePhone("+91 98450 00001", "+91 98450 00011");
        sync();

        assertEquals(1, serverContacts().size());
        assertEquals("+91 98450 00011", serverContacts().get(0).getAsJsonObject().get("phone_mobile").getAsString());
        assertEquals("[Anna Andersen, Bob Berg, Ravi Kumar]", deviceNames().toString());
    }

    @Test
    public void namesThatTheServerLeavesOutStayOut() {
        serverContacts().get(0).getAsJsonObject().add("middle_name", JsonNull.INSTANCE);
        server.directory.getAsJsonArray("example.org").get(1).getAsJsonObject().add("lname", JsonNull.INSTANCE);

        sync();

        assertEquals("[Anna Andersen, Bob, Ravi Kumar]", deviceNames().toString());
    }

    @Test
    public void deviceContactReachesTheServer() {
        sync();
        long id = addDeviceContact("Meera", "Nair", "+91 98450 00002");

        sync();

        assertEquals(2, serverContacts().size());
        JsonObject sent = serverContacts().get(1).getAsJsonObject();
        assertEquals("Meera", sent.get("first_name").getAsString());
        assertEquals("Nair", sent.get("last_name").getAsString());
        assertEquals("+91 98450 00002", sent.get("phone_mobile").getAsString());
        assertEquals("meera@example.com", sent.get("email_address").getAsString());
        try (Cursor clean = app.getContentResolver().query(RawContacts.CONTENT_URI, null, "_id = ? AND dirty = 0", new String[]{"" + id}, null)) {
            assertEquals(1, clean.getCount());
        }
    }

    @Test
    public void changesAreCarriedBothWays() {
        sync();
        addDeviceContact("Meera", "Nair", "+91 98450 00002");
        sync();
        // Meera's number changes on the device, Ravi and Bob on the server
        changePhone("+91 98450 00002", "+91 98450 00009");
        JsonObject ravi = serverContacts().get(0).getAsJsonObject();
        ravi.addProperty("first_name", "Ravindra");
        ravi.addProperty("lastupdatedon", "v2");
        JsonObject bob = server.directory.getAsJsonArray("example.org").get(1).getAsJsonObject();
        bob.addProperty("fname", "Robert");
        bob.addProperty("lastupdatedon", "v2");

        sync();

        assertEquals("+91 98450 00009", serverContacts().get(1).getAsJsonObject().get("phone_mobile").getAsString());
        assertEquals("[Anna Andersen, Meera Nair, Ravindra Kumar, Robert Berg]", deviceNames().toString());
        // and once only, however often it syncs again
        sync();
        sync();
        assertEquals("[Anna Andersen, Meera Nair, Ravindra Kumar, Robert Berg]", deviceNames().toString());
    }

    @Test
    public void serverContactChangedOnTheDeviceKeepsItsNames() {
        sync();
        changePhone("+91 98450 00001", "+91 98450 00011");

        sync();

        JsonObject ravi = serverContacts().get(0).getAsJsonObject();
        assertEquals("+91 98450 00011", ravi.get("phone_mobile").getAsString());
        assertEquals("Ravi", ravi.get("first_name").getAsString());
        assertEquals("Kumar", ravi.get("last_name").getAsString());
    }

    @Test
    public void deletionsAreCarriedBothWays() {
        sync();
        addDeviceContact("Meera", "Nair", "+91 98450 00002");
        addDeviceContact("Kiran", "Rao", "+91 98450 00003");
        sync();
        // Ravi is deleted on the device, Meera on the server
        try (Cursor ravi = app.getContentResolver().query(Data.CONTENT_URI, null, "data1 = 'Ravi Kumar'", null, null)) {
            ravi.moveToFirst();
            app.getContentResolver().delete(RawContacts.CONTENT_URI, "_id = ?", new String[]{ravi.getString(ravi.getColumnIndex(Data.RAW_CONTACT_ID))});
        }
        serverContacts().remove(1);

        sync();

        assertEquals(1, serverContacts().size());
        assertEquals("Kiran", serverContacts().get(0).getAsJsonObject().get("first_name").getAsString());
        assertEquals("[Anna Andersen, Bob Berg, Kiran Rao]", deviceNames().toString());
    }
}
