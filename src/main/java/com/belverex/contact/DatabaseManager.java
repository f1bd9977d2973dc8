/*
 * Stores synced contact data in a local SQLite database across four tables: full server contacts,
 * a server-contact-id tracking table, a global address book and a global-contact-id tracking
 * table. Every row is scoped to an account by its email column. initialize must run before any
 * other call, because getInstance throws until it has, and it builds the nested SQLiteOpenHelper
 * that creates or upgrades the schema. Each static data method takes the shared connection with
 * openDatabase, runs its query or write, and returns it with closeDatabase, so a reference count
 * decides when the connection really closes. Upserts look up an existing (email,
 * server_contact_id) row before choosing update or insert, and updateContactRecord chains into
 * upsertServerContactIdForRow so a changed contact also refreshes its tracking row.
 */
package com.belverex.contact;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belverex.SyncFailureException;
import com.belverex.model.ContactRecord;
import com.belverex.model.ContactSummary;

import java.util.ArrayList;

/**
 * Process-wide singleton: all state is static except the open connection, which belongs to the one
 * instance that every static method reaches through getInstance.
 */
public class DatabaseManager {

	/**
	 * Number of openDatabase calls not yet matched by closeDatabase, shared by all callers; the
	 * connection is closed only when it drops back to 0.
	 */
	private static int openCounter;
	/**
	 * Set once by initialize and null until then, which is what makes getInstance throw.
	 */
	private static DatabaseManager instance;
	/**
	 * Created together with instance in initialize, so it is non-null whenever getInstance
	 * succeeds.
	 */
	private static DatabaseHelper helper;
	/**
	 * Replaced on every initialize call, even when the instance already exists.
	 */
	private static Context appContext;

	/**
	 * Connection handed out by openDatabase and shared by all current holders; the field still
	 * references the object after closeDatabase closes it, which is why openDatabase asks the
	 * helper again when the counter returns to 1.
	 */
	private SQLiteDatabase database;

	/**
	 * Builds the singleton and its helper on the first call only; later calls just replace the
	 * stored context. Synchronized so two threads starting together cannot create two helpers.
	 */
	public static synchronized void initialize(Context context) {
		appContext = context;
		if (instance == null) {

			instance = new DatabaseManager();
			helper = new DatabaseHelper(context);

		}

	}

	/**
	 * Fails fast with IllegalStateException when initialize has not run, so callers get a clear
	 * error instead of a NullPointerException on the helper later.
	 */
	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName()
					+ " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	/**
	 * Reference-counted open: the first holder (counter going from 0 to 1) or a missing connection
	 * triggers getWritableDatabase, and overlapping holders share that same object. Example: two
	 * overlapping callers raise the counter to 2 and both receive one connection.
	 */
	public synchronized SQLiteDatabase openDatabase() {

		openCounter++;
		if (openCounter == 1 || database == null)
			database = helper.getWritableDatabase();
		return database;

	}

	/**
	 * Counterpart of openDatabase; each open must be paired with exactly one close, or the counter
	 * drifts and the connection closes too early or stays open. Example: 2 to 1 keeps it open for
	 * the remaining holder, 1 to 0 closes it.
	 */
	public synchronized void closeDatabase() {
		openCounter--;
		if (openCounter == 0 && database != null) {
			database.close();
		}
	}

	/**
	 * Writes one full contact row for the account user_mail and returns the new row id, or -1 when
	 * SQLiteDatabase.insert fails. Every value is stored as text, matching the TEXT columns.
	 */
	public static long insertServerContact(String phoneContactId, String serverContactId, String serverContactName,
			String serverContactNumber, String serverContactEmail, String phoneGroupId, String serverGroupId,
			String serverGroupName, String lastUpdatedOn, String jobTitle, String workAddress, String workCity,
			String workCountry, String workPin, String homeAddress, String homeCity, String homeCountry,
			String homePin, String companyName, String nickName, String birth_date, String anniversary,
			String firstName, String lastName, String synced, String dirty, String mname, Application app,
			String user_mail) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		// The email column holds the owning account, not the contact's own address, which goes
		// into server_contact_email; every account-scoped query in this class filters on it.
		values.put("email", user_mail);
		values.put("phone_contact_id", phoneContactId);
		values.put("server_contact_id", serverContactId);
		values.put("server_contact_name", serverContactName);
		values.put("server_contact_number", serverContactNumber);
		values.put("server_contact_email", serverContactEmail);
		values.put("server_group_id", serverGroupId);
		values.put("server_group_name", serverGroupName);
		values.put("phone_group_id", phoneGroupId);
		values.put("last_updated_on", lastUpdatedOn);
		values.put("job_title", jobTitle);
		values.put("work_address", workAddress);
		values.put("work_city", workCity);
		values.put("work_country", workCountry);
		values.put("work_pin", workPin);
		values.put("home_address", homeAddress);
		values.put("home_city", homeCity);
		values.put("home_country", homeCountry);
		values.put("home_pin", homePin);
		values.put("company_name", companyName);
		values.put("nick_name", nickName);
		values.put("birth_date", birth_date);
		values.put("anniversary", anniversary);
		values.put("first_name", firstName);
		values.put("last_name", lastName);
		values.put("synced", synced);
		values.put("dirty", dirty);
		values.put("middle_name", mname);

		long rowId = db.insert(DatabaseHelper.T_NAME_SERVER_CONTACTS, null, values);
		DatabaseManager.getInstance().closeDatabase();
		return rowId;
	}

	/**
	 * Adds a global address book row for the account and returns the row id or -1. The value
	 * passed as emailId is stored in phone_contact_id and account_mail in
	 * global_address_book_email, which is where fetchGlobalContacts reads them back from.
	 */
	public static long insertGlobalContact(String emailId, String userId, String firstName, String lastName,
			String account_mail, String account_name, Application app, String user_mail) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("email", user_mail);
		values.put("phone_contact_id", emailId);
		values.put("global_address_book_email", account_mail);
		values.put("user_id", userId);
		values.put("first_name", firstName);
		values.put("last_name", lastName);

		long rowId = db.insert(DatabaseHelper.T_NAME_GLOBAL_ADDRESS_BOOK, null, values);
		DatabaseManager.getInstance().closeDatabase();
		return rowId;

	}

	/**
	 * Lists one account's server contacts, optionally limited to a comma-separated list of
	 * server_contact_id values. Only the id, name, phone, email, group fields and last_updated_on
	 * are copied into each ContactRecord; address, name parts and dates stay unset. arrContactIds
	 * must be non-null because its length is read.
	 */
	public static ArrayList<ContactRecord> fetchServerContacts(Application app, String user_mail, String arrContactIds) {

		ArrayList<ContactRecord> contacts = new ArrayList<ContactRecord>();
		String selectQuery;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		selectQuery = "Select * from servercontacts where email = ?";
		String[] args = new String[] { String.valueOf(user_mail) };
		// A non-empty list adds an IN clause with one bound placeholder per id, so ids travel as
		// parameters rather than SQL text. Example: 'a1', 'b2' becomes ids a1 and b2, the clause
		// IN (?,?) and args [user_mail, a1, b2].
		if (arrContactIds.length() > 0) {
			String[] ids = splitIdList(arrContactIds);
			selectQuery = selectQuery + " And server_contact_id IN (" + placeholders(ids.length) + ")";
			// The email argument must stay at index 0 because its placeholder comes first in the
			// query text; the ids follow from index 1 in list order.
			args = new String[ids.length + 1];
			args[0] = String.valueOf(user_mail);
			System.arraycopy(ids, 0, args, 1, ids.length);
		}

		Cursor cursor = db.rawQuery(selectQuery, args);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContactRecord contact = new ContactRecord();
				contact.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				contact.setServerContactName(cursor.getString(cursor.getColumnIndex("server_contact_name")));
				// phone_contact_id is a TEXT column but is read with getLong, relying on SQLite's
				// numeric conversion of the stored text.
				contact.setPhoneContactId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("phone_contact_id"))));
				contact.setServerContactId(cursor.getString(cursor.getColumnIndex("server_contact_id")));
				contact.setServerContactEmail(cursor.getString(cursor.getColumnIndex("server_contact_email")));
				contact.setServerContactNumber(cursor.getString(cursor.getColumnIndex("server_contact_number")));
				contact.setPhoneGroupId(cursor.getString(cursor.getColumnIndex("phone_group_id")));
				contact.setServerGroupId(cursor.getString(cursor.getColumnIndex("server_group_id")));
				contact.setServerGroupName(cursor.getString(cursor.getColumnIndex("server_group_name")));
				contact.setLastUpdatedOn(cursor.getString(cursor.getColumnIndex("last_updated_on")));

				contacts.add(contact);
			}
			System.out.println("Contacts are:" + contacts);
			cursor.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return contacts;
	}

	/**
	 * Same pattern as fetchServerContacts for the global address book, narrowing by user_id
	 * instead of server_contact_id and copying every stored field except synced.
	 */
	public static ArrayList<ContactSummary> fetchGlobalContacts(Application app, String user_mail,
			String arrContactIds) {

		ArrayList<ContactSummary> contacts = new ArrayList<ContactSummary>();
		String selectQuery;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		selectQuery = "Select * from global_address_book where email = ?";
		String[] args = new String[] { String.valueOf(user_mail) };
		if (arrContactIds.length() > 0) {
			String[] ids = splitIdList(arrContactIds);
			selectQuery = selectQuery + " And user_id IN (" + placeholders(ids.length) + ")";
			args = new String[ids.length + 1];
			args[0] = String.valueOf(user_mail);
			System.arraycopy(ids, 0, args, 1, ids.length);
		}

		Cursor cursor = db.rawQuery(selectQuery, args);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContactSummary contact = new ContactSummary();
				contact.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				contact.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				contact.setPhoneContactId(cursor.getString(cursor.getColumnIndex("phone_contact_id")));
				contact.setGlobalAddressBookEmail(cursor.getString(cursor.getColumnIndex("global_address_book_email")));
				contact.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
				contact.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
				contacts.add(contact);
			}
			System.out.println("Contacts are:" + contacts);
			cursor.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return contacts;
	}

	/**
	 * Turns a comma-separated id list into plain values for binding. Each part is trimmed, and a
	 * part wrapped in matching single or double quotes loses them, with doubled inner quotes
	 * collapsed as in SQL literals. Example: 'x', 'o''k', "q", 7 gives x, o'k, q and 7. Splitting
	 * happens before unquoting, so a comma inside quotes still splits, and a lone quote character
	 * stays because unwrapping needs at least 2 characters.
	 */
	private static String[] splitIdList(String ids) {
		String[] parts = ids.split(",");
		for (int i = 0; i < parts.length; i++) {
			String p = parts[i].trim();
			if (p.length() >= 2 && p.startsWith("'") && p.endsWith("'")) {
				p = p.substring(1, p.length() - 1).replace("''", "'");
			} else if (p.length() >= 2 && p.startsWith("\"") && p.endsWith("\"")) {
				p = p.substring(1, p.length() - 1).replace("\"\"", "\"");
			}
			parts[i] = p;
		}
		return parts;
	}

	/**
	 * Builds count comma-separated question marks for an IN clause; 3 gives ?,?,? and 0 gives an
	 * empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ",?");
		}
		return sb.toString();
	}

	/**
	 * Removes the account's contact rows whose server_contact_id matches the given contact; no
	 * other field of the contact is used, and the deleted count is not reported.
	 */
	public static void deleteServerContact(ContactRecord contact, Application app, String user_mail) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete(DatabaseHelper.T_NAME_SERVER_CONTACTS, "server_contact_id = ? And email = ?",
				new String[] { contact.getServerContactId(), user_mail });
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Removes global address book rows by user_id within the account, without reporting how many
	 * were deleted.
	 */
	public static void deleteGlobalContact(ContactSummary contact, Application app, String user_mail) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete(DatabaseHelper.T_NAME_GLOBAL_ADDRESS_BOOK, "user_id = ? And email = ?",
				new String[] { contact.getUserId(), user_mail });
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Insert-or-update on server_contact_ids keyed by (email, server_contact_id). The schema has
	 * no unique constraint on that pair, so this lookup is what keeps repeated calls for the same
	 * id from adding a second row.
	 */
	public static void upsertServerContactId(String serverContactId, String lastUpdatedOn, String synced,
			Application app, String user_mail) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("email", user_mail);
		values.put("server_contact_id", serverContactId);
		values.put("last_updated_on", lastUpdatedOn);
		values.put("synced", synced);

		String where = "Select * from server_contact_ids where email = ? And server_contact_id = ?";
		Cursor cursor = db.rawQuery(where,
				new String[] { String.valueOf(user_mail), String.valueOf(serverContactId) });

		if (cursor != null) {

			// moveToFirst is true when at least one matching row exists; the update then rewrites
			// every matching row with the same values.
			if (cursor.moveToFirst()) {
				db.update("server_contact_ids", values, "server_contact_id=? And email=?", new String[] {
						serverContactId, user_mail });
			} else {
				db.insert(DatabaseHelper.T_NAME_SERVER_CONTACT_IDS, null, values);
			}
			cursor.close();
		} else {

			// A null cursor is treated like an empty result, so the values are inserted as a new
			// row.
			db.insert(DatabaseHelper.T_NAME_SERVER_CONTACT_IDS, null, values);
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Variant of upsertServerContactId that skips blank ids and reports a result: -1 when
	 * serverContactId is null or whitespace, otherwise the number of rows changed on the update
	 * path or the new row id (or -1) on the insert path. updateContactRecord treats any result of
	 * 0 or less as failure.
	 */
	public static long upsertServerContactIdForRow(String serverContactId, String lastUpdatedOn, String synced,
			Application app, String user_mail) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		long rowID = -1;
		ContentValues values = new ContentValues();
		if (serverContactId != null && serverContactId.trim().length() > 0) {
			values.put("email", user_mail);
			values.put("server_contact_id", serverContactId);
			values.put("last_updated_on", lastUpdatedOn);
			values.put("synced", synced);

			Log.e("values:ContactIds", user_mail + " , " + serverContactId + " , " + lastUpdatedOn + " , " + synced);
			String where = "Select * from server_contact_ids where email = ? And server_contact_id = ?";
			Log.e("Query:", where);
			Cursor cursor = db.rawQuery(where, new String[] { String.valueOf(user_mail), serverContactId });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					rowID = db.update("server_contact_ids", values, "server_contact_id=? And email=?", new String[] {
							serverContactId, user_mail });
				} else
					rowID = db.insert(DatabaseHelper.T_NAME_SERVER_CONTACT_IDS, null, values);
				cursor.close();
			} else
				rowID = db.insert(DatabaseHelper.T_NAME_SERVER_CONTACT_IDS, null, values);
		}
		// Close also runs on the blank-id path, balancing the open at the top so the shared
		// counter stays correct.
		DatabaseManager.getInstance().closeDatabase();
		return rowID;

	}

	/**
	 * Reads an account's tracking rows as arrays of [server_contact_id, last_updated_on, synced].
	 * An empty synced_flag returns every row for the account; otherwise only rows whose synced
	 * text equals it. Example: flag "0" with rows synced "0" and "1" returns just the first.
	 * synced_flag must be non-null because its length is read.
	 */
	public static ArrayList<String[]> fetchServerContactIds(Application app, String user_mail, final String synced_flag) {

		ArrayList<String[]> contacts = new ArrayList<String[]>();
		String selectQuery;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		selectQuery = "Select * from server_contact_ids where email = ?";
		String[] args = new String[] { String.valueOf(user_mail) };
		// args is rebuilt rather than extended so its order matches the two placeholders: email
		// first, synced second.
		if (synced_flag.length() != 0) {
			selectQuery += " And synced = ?";
			args = new String[] { String.valueOf(user_mail), synced_flag };
		}
		Cursor cursor = db.rawQuery(selectQuery, args);

		if (cursor != null) {
			while (cursor.moveToNext()) {

				contacts.add(new String[] { cursor.getString(cursor.getColumnIndex("server_contact_id")),
						cursor.getString(cursor.getColumnIndex("last_updated_on")),
						cursor.getString(cursor.getColumnIndex("synced")) }

				);

			}
			cursor.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return contacts;
	}

	/**
	 * Changes last_updated_on and synced on existing tracking rows only; nothing is inserted when
	 * no row matches, and the returned count is then 0.
	 */
	public static long updateServerContactId(String serverContactId, String lastUpdatedOn, String synced,
			Application app, String user_mail) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("last_updated_on", lastUpdatedOn);
		values.put("synced", synced);
		long rows = db.update("server_contact_ids", values, "server_contact_id = ? And email = ?", new String[] { serverContactId,
				user_mail });
		DatabaseManager.getInstance().closeDatabase();
		return rows;
	}

	/**
	 * Deletes the tracking rows for one server id within the account; unlike
	 * deleteServerContactIdRow, no result is returned.
	 */
	public static void deleteServerContactId(String serverContactId, Application app, String user_mail) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete(DatabaseHelper.T_NAME_SERVER_CONTACT_IDS, "server_contact_id=? And email = ?", new String[] {
				serverContactId, user_mail });
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Clears one account's rows from all four contact tables under a single open/close pair;
	 * sent_mail_counts has no email column and is left alone. The deletes run one after another
	 * without a transaction, so a failure partway leaves the earlier tables already cleared.
	 */
	public static void deleteContactsByEmail(String email) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete(DatabaseHelper.T_NAME_SERVER_CONTACT_IDS, "email = ?", new String[] { email });
		db.delete(DatabaseHelper.T_NAME_SERVER_CONTACTS, "email = ?", new String[] { email });
		db.delete(DatabaseHelper.T_NAME_GLOBAL_ADDRESS_BOOK, "email = ?", new String[] { email });
		db.delete(DatabaseHelper.T_NAME_GLOBAL_CONTACT_IDS, "email = ?", new String[] { email });
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Same lookup-then-update-or-insert as upsertServerContactId, against global_contact_ids,
	 * whose columns mirror server_contact_ids.
	 */
	public static void upsertGlobalContactId(String serverContactId, String lastUpdatedOn, String synced,
			Application app, String user_mail) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("email", user_mail);
		values.put("server_contact_id", serverContactId);
		values.put("last_updated_on", lastUpdatedOn);
		values.put("synced", synced);

		String where = "Select * from global_contact_ids where email = ? And server_contact_id = ?";
		Cursor cursor = db.rawQuery(where,
				new String[] { String.valueOf(user_mail), String.valueOf(serverContactId) });

		if (cursor != null) {

			if (cursor.moveToFirst()) {
				db.update("global_contact_ids", values, "server_contact_id=? And email=?", new String[] {
						serverContactId, user_mail });
			} else {
				db.insert(DatabaseHelper.T_NAME_GLOBAL_CONTACT_IDS, null, values);
			}
			cursor.close();
		} else {

			db.insert(DatabaseHelper.T_NAME_GLOBAL_CONTACT_IDS, null, values);
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Mirror of fetchServerContactIds for global_contact_ids, with the same [id, last_updated_on,
	 * synced] array layout and the same empty-flag rule.
	 */
	public static ArrayList<String[]> fetchGlobalContactIds(Application app, String user_mail, final String synced_flag) {

		ArrayList<String[]> contacts = new ArrayList<String[]>();
		String selectQuery;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		selectQuery = "Select * from global_contact_ids where email = ?";
		String[] args = new String[] { String.valueOf(user_mail) };
		if (synced_flag.length() != 0) {
			selectQuery += " And synced = ?";
			args = new String[] { String.valueOf(user_mail), synced_flag };
		}
		Cursor cursor = db.rawQuery(selectQuery, args);

		if (cursor != null) {
			while (cursor.moveToNext()) {

				contacts.add(new String[] { cursor.getString(cursor.getColumnIndex("server_contact_id")),
						cursor.getString(cursor.getColumnIndex("last_updated_on")),
						cursor.getString(cursor.getColumnIndex("synced")) }

				);

			}
			cursor.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return contacts;
	}

	/**
	 * Updates only existing global tracking rows; unlike updateServerContactId, the changed-row
	 * count is discarded.
	 */
	public static void updateGlobalContactId(String serverContactId, String lastUpdatedOn, String synced,
			Application app, String user_mail) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("last_updated_on", lastUpdatedOn);
		values.put("synced", synced);
		db.update("global_contact_ids", values, "server_contact_id = ? And email = ?", new String[] { serverContactId,
				user_mail });
		DatabaseManager.getInstance().closeDatabase();

	}

	public static void deleteGlobalContactId(String serverContactId, Application app, String user_mail) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete(DatabaseHelper.T_NAME_GLOBAL_CONTACT_IDS, "server_contact_id=? And email = ?", new String[] {
				serverContactId, user_mail });
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Loads every contact of one account with all stored fields, including addresses, dates, name
	 * parts, email and dirty; the synced value is not copied into the records. The email is bound
	 * as a query parameter.
	 */
	public static ArrayList<ContactRecord> getServerContactsByEmail(String email) throws SyncFailureException {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String selectQuery = (email.length() == 0) ? ""
				: "Select * from servercontacts where email=?";
		ArrayList<ContactRecord> contacts = new ArrayList<ContactRecord>();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { email });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContactRecord contact = new ContactRecord();
				contact.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				contact.setServerContactName(cursor.getString(cursor.getColumnIndex("server_contact_name")));
				contact.setPhoneContactId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("phone_contact_id"))));
				contact.setServerContactId(cursor.getString(cursor.getColumnIndex("server_contact_id")));

				contact.setServerContactEmail(cursor.getString(cursor.getColumnIndex("server_contact_email")));
				contact.setServerContactNumber(cursor.getString(cursor.getColumnIndex("server_contact_number")));
				contact.setPhoneGroupId(cursor.getString(cursor.getColumnIndex("phone_group_id")));
				contact.setServerGroupId(cursor.getString(cursor.getColumnIndex("server_group_id")));
				contact.setServerGroupName(cursor.getString(cursor.getColumnIndex("server_group_name")));
				contact.setLastUpdatedOn(cursor.getString(cursor.getColumnIndex("last_updated_on")));
				contact.setAnniversary(cursor.getString(cursor.getColumnIndex("anniversary")));
				contact.setBirthDate(cursor.getString(cursor.getColumnIndex("birth_date")));
				contact.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
				contact.setJobTitle(cursor.getString(cursor.getColumnIndex("job_title")));
				contact.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
				contact.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
				contact.setMiddleName(cursor.getString(cursor.getColumnIndex("middle_name")));
				contact.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
				contact.setHomeAddress(cursor.getString(cursor.getColumnIndex("home_address")));
				contact.setHomeCity(cursor.getString(cursor.getColumnIndex("home_city")));
				contact.setHomeCountry(cursor.getString(cursor.getColumnIndex("home_country")));
				contact.setHomePin(cursor.getString(cursor.getColumnIndex("home_pin")));
				contact.setWorkAddress(cursor.getString(cursor.getColumnIndex("work_address")));
				contact.setWorkCity(cursor.getString(cursor.getColumnIndex("work_city")));
				contact.setWorkCountry(cursor.getString(cursor.getColumnIndex("work_country")));
				contact.setWorkPin(cursor.getString(cursor.getColumnIndex("work_pin")));
				contact.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				contact.setDirty(cursor.getString(cursor.getColumnIndex("dirty")));

				contacts.add(contact);
			}
			System.out.println("Contacts are:" + contacts);
			cursor.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return contacts;
	}
	
	/**
	 * Loads full contact rows from every account whose synced text equals the argument, so callers
	 * can collect rows in one sync state; each record's email field tells which account owns it.
	 * As with getServerContactsByEmail, synced itself is not copied into the records.
	 */
	public static ArrayList<ContactRecord> getServerContactsBySynced(String synced) throws SyncFailureException {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		String selectQuery = (synced.length() == 0) ? ""
				: "Select * from servercontacts where synced=?";
		ArrayList<ContactRecord> contacts = new ArrayList<ContactRecord>();
		Cursor cursor = db.rawQuery(selectQuery, new String[] { synced });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ContactRecord contact = new ContactRecord();
				contact.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				contact.setServerContactName(cursor.getString(cursor.getColumnIndex("server_contact_name")));
				contact.setPhoneContactId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("phone_contact_id"))));
				contact.setServerContactId(cursor.getString(cursor.getColumnIndex("server_contact_id")));
				contact.setServerContactNumber(cursor.getString(cursor.getColumnIndex("server_contact_number")));
				contact.setPhoneGroupId(cursor.getString(cursor.getColumnIndex("phone_group_id")));
				contact.setServerGroupId(cursor.getString(cursor.getColumnIndex("server_group_id")));
				contact.setServerGroupName(cursor.getString(cursor.getColumnIndex("server_group_name")));
				contact.setLastUpdatedOn(cursor.getString(cursor.getColumnIndex("last_updated_on")));
				contact.setAnniversary(cursor.getString(cursor.getColumnIndex("anniversary")));
				contact.setBirthDate(cursor.getString(cursor.getColumnIndex("birth_date")));
				contact.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
				contact.setJobTitle(cursor.getString(cursor.getColumnIndex("job_title")));
				contact.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
				contact.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
				contact.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
				contact.setMiddleName(cursor.getString(cursor.getColumnIndex("middle_name")));
				contact.setHomeAddress(cursor.getString(cursor.getColumnIndex("home_address")));
				contact.setHomeCity(cursor.getString(cursor.getColumnIndex("home_city")));
				contact.setHomeCountry(cursor.getString(cursor.getColumnIndex("home_country")));
				contact.setHomePin(cursor.getString(cursor.getColumnIndex("home_pin")));
				contact.setWorkAddress(cursor.getString(cursor.getColumnIndex("work_address")));
				contact.setWorkCity(cursor.getString(cursor.getColumnIndex("work_city")));
				contact.setWorkCountry(cursor.getString(cursor.getColumnIndex("work_country")));
				contact.setWorkPin(cursor.getString(cursor.getColumnIndex("work_pin")));
				contact.setDirty(cursor.getString(cursor.getColumnIndex("dirty")));
				contact.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				contact.setServerContactEmail(cursor.getString(cursor.getColumnIndex("server_contact_email")));

				contacts.add(contact);
			}
			System.out.println("Contacts are:" + contacts);
			cursor.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return contacts;
	}

	/**
	 * Inserts a full row built from a ContactRecord and returns the new row id, or -1 on failure.
	 * user_mail, not contact.getEmail(), sets the owning account. A null dirty flag is stored as
	 * "0", whereas the full update in updateContactRecord defaults it to "1".
	 */
	public static long insertContactRecord(ContactRecord contact, Application app, String user_mail) throws SyncFailureException {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put("email", user_mail);
		values.put("phone_contact_id", contact.getPhoneContactId());
		values.put("server_contact_id", contact.getServerContactId());
		values.put("server_contact_name", contact.getServerContactName());
		values.put("server_contact_number", contact.getServerContactNumber());
		values.put("server_contact_email", contact.getServerContactEmail());
		values.put("server_group_id", contact.getServerGroupId());
		values.put("server_group_name", contact.getServerGroupName());
		values.put("phone_group_id", contact.getPhoneGroupId());
		values.put("last_updated_on", contact.getLastUpdatedOn());
		values.put("job_title", contact.getJobTitle());
		values.put("work_address", contact.getWorkAddress());
		values.put("work_city", contact.getWorkCity());
		values.put("work_country", contact.getWorkCountry());
		values.put("work_pin", contact.getWorkPin());
		values.put("home_address", contact.getHomeAddress());
		values.put("home_city", contact.getHomeCity());
		values.put("home_country", contact.getHomeCountry());
		values.put("home_pin", contact.getHomePin());
		values.put("company_name", contact.getCompanyName());
		values.put("nick_name", contact.getNickName());
		values.put("birth_date", contact.getBirthDate());
		values.put("anniversary", contact.getAnniversary());
		values.put("first_name", contact.getFirstName());
		values.put("last_name", contact.getLastName());
		values.put("synced", contact.getSynced());
		values.put("dirty", contact.getDirty() != null ? contact.getDirty() : "0");
		values.put("middle_name", contact.getMiddleName());
		
		long rowID = db.insert(DatabaseHelper.T_NAME_SERVER_CONTACTS, null, values);
		DatabaseManager.getInstance().closeDatabase();
		return rowID;

	}
	
	/**
	 * Updates the contacts row matched by the contact's email and phone_contact_id, then refreshes
	 * its server_contact_ids tracking row. type "update_all" rewrites every column; any other type
	 * sets synced, plus phone_contact_id when positive and last_updated_on when non-blank, leaving
	 * the rest untouched. Returns -1 if no contacts row changed or the tracking upsert reports 0
	 * or less, otherwise the upsert's result.
	 */
	public static long updateContactRecord(ContactRecord contact, Application app, String user_mail, String type) throws SyncFailureException {
		long rowID = -1;
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();	
		// type must be non-null, since equals is called on it.
		if(type.equals("update_all")){
			values.put("email", user_mail);
			values.put("phone_contact_id", contact.getPhoneContactId());
			values.put("server_contact_id", contact.getServerContactId());
			values.put("server_contact_name", contact.getServerContactName());
			values.put("server_contact_number", contact.getServerContactNumber());
			values.put("server_contact_email", contact.getServerContactEmail());
			values.put("server_group_id", contact.getServerGroupId());
			values.put("server_group_name", contact.getServerGroupName());
			values.put("phone_group_id", contact.getPhoneGroupId());
			values.put("last_updated_on", contact.getLastUpdatedOn());
			values.put("job_title", contact.getJobTitle());
			values.put("work_address", contact.getWorkAddress());
			values.put("work_city", contact.getWorkCity());
			values.put("work_country", contact.getWorkCountry());
			values.put("work_pin", contact.getWorkPin());
			values.put("home_address", contact.getHomeAddress());
			values.put("home_city", contact.getHomeCity());
			values.put("home_country", contact.getHomeCountry());
			values.put("home_pin", contact.getHomePin());
			values.put("company_name", contact.getCompanyName());
			values.put("nick_name", contact.getNickName());
			values.put("birth_date", contact.getBirthDate());
			values.put("anniversary", contact.getAnniversary());
			values.put("first_name", contact.getFirstName());
			values.put("last_name", contact.getLastName());			
			values.put("middle_name", contact.getMiddleName());
			values.put("synced", contact.getSynced());
			values.put("dirty", contact.getDirty() != null ? contact.getDirty() : "1");
			
		}else{
			if(contact.getPhoneContactId() != null && contact.getPhoneContactId() > 0)
				values.put("phone_contact_id", contact.getPhoneContactId());
			values.put("synced", contact.getSynced());
			if(contact.getLastUpdatedOn()!=null && contact.getLastUpdatedOn().trim().length() > 0 )
			values.put("last_updated_on", contact.getLastUpdatedOn());
			
		}		
		// The match uses contact.getEmail() rather than user_mail, and the phone id is turned into
		// text by concatenation to compare with the TEXT column; example: phone id 42 binds as
		// "42".
		rowID = db.update(DatabaseHelper.T_NAME_SERVER_CONTACTS, values, "email=? and phone_contact_id=?",
				 new String[] { contact.getEmail(), "" + contact.getPhoneContactId() });	
		if (rowID <= 0){
			Log.e("Tag", "update of server_ccontact_events failed");
			rowID = -1;
		}
		else{
			long id = 0;
			// This nested call opens and closes the shared connection again while this method
			// still holds it; the counter goes from 1 to 2 and back to 1, so the connection stays
			// open until the close below.
			id = DatabaseManager.upsertServerContactIdForRow(contact.getServerContactId(), contact.getLastUpdatedOn(), contact.getSynced(), app, user_mail);
			rowID = (id <= 0)? -1 : id;
		}
		DatabaseManager.getInstance().closeDatabase();
		return rowID;

	}

	/**
	 * Updates contacts rows by phone id within the account, always setting synced and setting
	 * last_updated_on or server_contact_id only when non-blank. lastUpdatedOn and serverContactId
	 * must be non-null because trim is called on them. Returns the number of rows changed, or -1
	 * when none matched.
	 */
	public static int updateServerContactByPhoneId(String serverContactId, String lastUpdatedOn, String synced,
			Application app, String user_mail, long phoneId) throws SyncFailureException {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		Log.e("values:ContactIds", user_mail + " , " + serverContactId + " , " + lastUpdatedOn + " , " + synced
				+ ", " + phoneId);
		if (lastUpdatedOn.trim().length() > 0)
			values.put("last_updated_on", lastUpdatedOn);
		values.put("synced", synced);
		if (serverContactId.trim().length() > 0)
			values.put("server_contact_id", serverContactId);
		int rowID = db.update(DatabaseHelper.T_NAME_SERVER_CONTACTS, values, "phone_contact_id = ? And email = ?",
				new String[] { "" + phoneId, user_mail });
		DatabaseManager.getInstance().closeDatabase();
		if (rowID > 0)
			return rowID;
		else
			return -1;

	}

	/**
	 * Deletes by server_contact_id within the account and returns the deleted count, mapping 0 to
	 * -1 so callers test a single failure value.
	 */
	public static int deleteServerContactRecord(ContactRecord contact, Application app, String user_mail) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		int rowID = db.delete(DatabaseHelper.T_NAME_SERVER_CONTACTS, "server_contact_id = ? And email = ?",
				new String[] { contact.getServerContactId(), user_mail });
		DatabaseManager.getInstance().closeDatabase();
		if (rowID > 0)
			return rowID;
		else
			return -1;
	}

	/**
	 * Same delete as deleteServerContactId, but it reports the count, with 0 mapped to -1.
	 */
	public static int deleteServerContactIdRow(String serverContactId, Application app, String user_mail) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		int id = db.delete(DatabaseHelper.T_NAME_SERVER_CONTACT_IDS, "server_contact_id=? And email = ?", new String[] {
				serverContactId, user_mail });
		DatabaseManager.getInstance().closeDatabase();
		if (id > 0)
			return id;
		else
			return -1;
	}

	/**
	 * Returns the account's contact for one phone id, or an empty ContactRecord when phoneId is
	 * empty or nothing matches, so callers always get an object. Both arguments are trimmed before
	 * binding; example: phoneId " 42 " looks up "42". If several rows match, the loop overwrites
	 * the same record each time and the last row wins.
	 */
	public static ContactRecord fetchServerContactByPhoneId(String usermailid, String phoneId) {

		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContactRecord mcont = new ContactRecord();
		Cursor cur = null;

		if (phoneId.length() > 0) {
			cur = db.query(DatabaseHelper.T_NAME_SERVER_CONTACTS, null, "email=? and phone_contact_id=?", new String[] {
					usermailid.trim(), phoneId.trim() }, null, null, null);
			// This concatenated text is only written to the log next to the row count; the query
			// that actually runs is the parameterized one above.
			String selectQuery = "Select * from servercontacts where email ='" + usermailid + "' And phone_contact_id ="
					+ phoneId;
			Log.e("QUERY", "fetchcontactsfromDBWithID : > " + selectQuery + " " + cur.getCount());
			Cursor cursor = cur;
			if (cursor != null) {
				while (cursor.moveToNext()) {

					mcont.setId(cursor.getLong(cursor.getColumnIndex("_id")));
					mcont.setServerContactName(cursor.getString(cursor.getColumnIndex("server_contact_name")));
					mcont.setPhoneContactId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("phone_contact_id"))));
					mcont.setServerContactId(cursor.getString(cursor.getColumnIndex("server_contact_id")));
					mcont.setServerContactEmail(cursor.getString(cursor.getColumnIndex("server_contact_email")));
					mcont.setServerContactNumber(cursor.getString(cursor.getColumnIndex("server_contact_number")));
					mcont.setPhoneGroupId(cursor.getString(cursor.getColumnIndex("phone_group_id")));
					mcont.setServerGroupId(cursor.getString(cursor.getColumnIndex("server_group_id")));
					mcont.setServerGroupName(cursor.getString(cursor.getColumnIndex("server_group_name")));
					mcont.setLastUpdatedOn(cursor.getString(cursor.getColumnIndex("last_updated_on")));
					mcont.setAnniversary(cursor.getString(cursor.getColumnIndex("anniversary")));
					mcont.setBirthDate(cursor.getString(cursor.getColumnIndex("birth_date")));
					mcont.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
					mcont.setJobTitle(cursor.getString(cursor.getColumnIndex("job_title")));
					mcont.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
					mcont.setFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
					mcont.setMiddleName(cursor.getString(cursor.getColumnIndex("middle_name")));
					mcont.setLastName(cursor.getString(cursor.getColumnIndex("last_name")));
					mcont.setHomeAddress(cursor.getString(cursor.getColumnIndex("home_address")));
					mcont.setHomeCity(cursor.getString(cursor.getColumnIndex("home_city")));
					mcont.setHomeCountry(cursor.getString(cursor.getColumnIndex("home_country")));
					mcont.setHomePin(cursor.getString(cursor.getColumnIndex("home_pin")));
					mcont.setWorkAddress(cursor.getString(cursor.getColumnIndex("work_address")));
					mcont.setWorkCity(cursor.getString(cursor.getColumnIndex("work_city")));
					mcont.setWorkCountry(cursor.getString(cursor.getColumnIndex("work_country")));
					mcont.setWorkPin(cursor.getString(cursor.getColumnIndex("work_pin")));
					mcont.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					mcont.setDirty(cursor.getString(cursor.getColumnIndex("dirty")));

				}

				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return mcont;
	}

	/**
	 * Creates and migrates the schema, currently at version 3. Every column is TEXT except the
	 * integer primary keys and sent_mail_counts.total, so values such as phone ids are stored as
	 * strings.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Table names used by the insert and delete calls; several raw SQL strings in this class
		 * spell the same names directly, so renaming a table means changing both.
		 */
		final static String T_NAME_SERVER_CONTACTS = "servercontacts";
		final static String T_NAME_SERVER_CONTACT_IDS = "server_contact_ids";
		final static String T_NAME_GLOBAL_ADDRESS_BOOK = "global_address_book";
		final static String T_NAME_GLOBAL_CONTACT_IDS = "global_contact_ids";

		DatabaseHelper(Context context) {

			// SQLiteOpenHelper compares version 3 here with the stored version to choose between
			// onCreate and onUpgrade.
			super(context, "dmcontactDB", null, 3);
		}

		/**
		 * Called by SQLiteOpenHelper when the database has no version yet; each table is dropped
		 * before it is created, so the method also rebuilds from scratch if the tables already
		 * exist.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("DROP TABLE IF EXISTS servercontacts");
			db.execSQL("CREATE TABLE servercontacts (_id INTEGER PRIMARY KEY, email TEXT, "
					+ "phone_contact_id TEXT, server_contact_id TEXT, server_contact_name TEXT, "
					+ "server_contact_number TEXT, server_contact_email TEXT, last_updated_on TEXT, "
					+ "server_group_id TEXT, server_group_name TEXT, phone_group_id TEXT, first_name TEXT, "
					+ "last_name TEXT, birth_date TEXT, company_name TEXT, work_address text, work_city text, work_country text, "
					+ "work_pin text, home_address text, home_city text, home_country text, home_pin text, "
					+ "job_title text, nick_name text, anniversary text,synced TEXT, dirty TEXT, middle_name TEXT)");

			db.execSQL("DROP TABLE IF EXISTS server_contact_ids");
			db.execSQL("CREATE TABLE server_contact_ids (_id INTEGER PRIMARY KEY, email TEXT, "
					+ "server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");

			db.execSQL("DROP TABLE IF EXISTS global_address_book");
			db.execSQL("CREATE TABLE global_address_book(_id INTEGER PRIMARY KEY, "
					+ "user_id TEXT, first_name TEXT, last_name TEXT, email TEXT,"
					+ "global_address_book_email TEXT, phone_contact_id TEXT,synced TEXT )");

			db.execSQL("DROP TABLE IF EXISTS global_contact_ids");
			db.execSQL("CREATE TABLE global_contact_ids (_id INTEGER PRIMARY KEY, email TEXT, "
					+ "server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");
			
			db.execSQL("DROP TABLE IF EXISTS sent_mail_counts");
			db.execSQL("CREATE TABLE sent_mail_counts (_id INTEGER PRIMARY KEY, sendDate TEXT, total INTEGER)");
		}

		/**
		 * Upgrade rules as written: a stored version below 2 only adds sent_mail_counts;
		 * otherwise, when the target is 3, the four contact tables are dropped and recreated,
		 * discarding their rows. Example: going from 1 to 3 runs only the first branch, while
		 * going from 2 to 3 runs the second and keeps sent_mail_counts' rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// db.getVersion() reads the stored version, which during onUpgrade is still the old
			// one.
			if(db.getVersion() < 2){
				db.execSQL("CREATE TABLE sent_mail_counts (_id INTEGER PRIMARY KEY, sendDate TEXT, total INTEGER)");
			}else if(newVersion == 3){
				// Dropping before creating lets the rebuild run whether or not each table is
				// present.
				db.execSQL("DROP TABLE IF EXISTS servercontacts");
				db.execSQL("CREATE TABLE servercontacts (_id INTEGER PRIMARY KEY, email TEXT, "
						+ "phone_contact_id TEXT, server_contact_id TEXT, server_contact_name TEXT, "
						+ "server_contact_number TEXT, server_contact_email TEXT, last_updated_on TEXT, "
						+ "server_group_id TEXT, server_group_name TEXT, phone_group_id TEXT, first_name TEXT, "
						+ "last_name TEXT, birth_date TEXT, company_name TEXT, work_address text, work_city text, work_country text, "
						+ "work_pin text, home_address text, home_city text, home_country text, home_pin text, "
						+ "job_title text, nick_name text, anniversary text,synced TEXT, dirty TEXT, middle_name TEXT)");
	
				db.execSQL("DROP TABLE IF EXISTS server_contact_ids");
				db.execSQL("CREATE TABLE server_contact_ids (_id INTEGER PRIMARY KEY, email TEXT, "
						+ "server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");
	
				db.execSQL("DROP TABLE IF EXISTS global_address_book");
				db.execSQL("CREATE TABLE global_address_book(_id INTEGER PRIMARY KEY, "
						+ "user_id TEXT, first_name TEXT, last_name TEXT, email TEXT,"
						+ "global_address_book_email TEXT, phone_contact_id TEXT,synced TEXT )");
	
				db.execSQL("DROP TABLE IF EXISTS global_contact_ids");
				db.execSQL("CREATE TABLE global_contact_ids (_id INTEGER PRIMARY KEY, email TEXT, "
						+ "server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");
			}
		}

	}
}
