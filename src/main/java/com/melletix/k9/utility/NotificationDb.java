/*
 * Stores mail notifications in a notifications table inside the shared contactDB SQLite file and
 * reads them back by age and message prefix. Inserts come either through insertNotification on an
 * instance or through the static saveNotification, which gets a reference-counted connection via
 * requireInstance and the static ContactDbHelper. The query methods build a cutoff with
 * formatCutoffDate, filter on deliveryDate, and turn each row into a NotificationBean through
 * readNotifications. ContactDbHelper owns the schema: its onCreate builds all seven tables and its
 * onUpgrade adds what older versions lack. Two static singletons exist, one from getInstance and
 * one from initializeInstance2.
 */
package com.melletix.k9.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melletix.k9.utility.pojo.NotificationBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationDb extends SQLiteOpenHelper {

    /**
     * Reassigned on every initializeInstance2 call, even when instance already exists.
     */
    private static Context appContext;
    /**
     * Set by initializeInstance2 and returned by requireInstance.
     */
    private static NotificationDb instance;
    /**
     * Set by getInstance. It is a separate object from instance, so the two accessors can return
     * different helpers over the same database file.
     */
    private static NotificationDb contextInstance;

    /**
     * Static helper that openDatabase takes its connection from. It is created together with
     * instance and not replaced afterwards.
     */
    private static ContactDbHelper contactDbHelper;
    /**
     * Connection shared by openDatabase callers, and closed by closeDatabase once the open count
     * falls to zero.
     */
    private SQLiteDatabase database;
    /**
     * Receives onCreate and onUpgrade, so this helper builds the same schema as ContactDbHelper.
     */
    private final ContactDbHelper schemaHelper;


    /**
     * Gets the singleton instance, creating it on first use.
     *
     * @return NotificationDb instance
     */
    public synchronized static NotificationDb getInstance(Context context) {
        // The context is used only on the first call; later calls ignore it and return the
        // existing object.
        if (contextInstance == null)
            contextInstance = new NotificationDb(context);

        return contextInstance;
    }

    private NotificationDb(Context context) {
        // Uses the same file name and version as ContactDbHelper, so both helpers open one
        // database file. Whichever opens the file first runs its own onCreate, and both create
        // the full schema.
        super(context, "contactDB", null, 6);
        schemaHelper = new ContactDbHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The full schema, notifications table included, each table dropped first.
        schemaHelper.onCreate(db);
    }

    /**
     * The shared migration picks its steps from the database's stored version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        schemaHelper.onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Creates instance and contactDbHelper together only on the first call; later calls only
     * replace appContext. requireInstance throws until this has run.
     */
    public static synchronized void initializeInstance2(Context context) {
        appContext = context;

        if (instance == null) {
            instance = new NotificationDb(context);
            contactDbHelper = new ContactDbHelper(context);
        }
    }

    /**
     * Runs in a transaction with insertOrThrow. A failing insert throws inside the try and is
     * printed, and endTransaction then rolls back because setTransactionSuccessful was not
     * reached. The connection stays open for later use by this helper.
     */
    public void insertNotification(NotificationBean notification) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("sender", notification.getFrom());
            cv.put("receiver", notification.getTo());
            cv.put("type", notification.getType());
            cv.put("mail_id", notification.getMailId());
            cv.put("subject", notification.getSubject());
            cv.put("status", notification.getStatus());
            cv.put("msg", notification.getMsg());
            cv.put("deliveryDate", notification.getRcvdDate());
            db.insertOrThrow("notifications", null, cv);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Gets the instance set up by {@link #initializeInstance2(Context)}. Make sure to call that
     * method first.
     *
     * @return NotificationDb instance
     * @throws IllegalStateException if {@link #initializeInstance2(Context)} method is not called before.
     */
    public static synchronized NotificationDb requireInstance() {
        if (instance == null)
            throw new IllegalStateException(NotificationDb.class.getSimpleName() +
                    " is not initialized, call " + "initializeInstance(..) method first.");

        return instance;
    }

    /**
     * Static count of openDatabase calls not yet matched by closeDatabase, shared by all
     * NotificationDb objects.
     */
    private static int openCount = 0;

    /**
     * Pair each call with closeDatabase. The connection is fetched on the first open or when none
     * is held, and later opens reuse it. Example: two opens give a count of 2; the first close
     * drops it to 1 and keeps the connection, and the second drops it to 0 and closes it.
     */
    public synchronized SQLiteDatabase openDatabase() {
        openCount++;
        if (openCount == 1 || database == null) {
            // Opening new database
            database = contactDbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Closes only when the count returns to zero. An IllegalStateException from close is printed,
     * not thrown.
     */
    public synchronized void closeDatabase() {
        openCount--;
        try {
            if (openCount == 0) {
                if (database != null) {
                    database.close();
                }
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }


    /**
     * The first attempt throws IllegalStateException when initializeInstance2 has not run. The
     * catch then initializes with context and retries once, and an exception on the retry
     * propagates. db.insert reports failure by returning -1 rather than throwing, and the row id
     * it returns is not used. The final closeDatabase balances the openDatabase above.
     */
    public static void saveNotification(NotificationBean notification, Context context) {
        SQLiteDatabase db = null;
        try {
            db = requireInstance().openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            NotificationDb.initializeInstance2(context);
            db = requireInstance().openDatabase();
        }

        ContentValues cv = new ContentValues();
        cv.put("sender", notification.getFrom());
        cv.put("receiver", notification.getTo());
        cv.put("type", notification.getType());
        cv.put("mail_id", notification.getMailId());
        cv.put("subject", notification.getSubject());
        cv.put("status", notification.getStatus());
        cv.put("msg", notification.getMsg());
        cv.put("deliveryDate", notification.getRcvdDate());

        db.insert("notifications", null, cv);

        requireInstance().closeDatabase();
    }


    /**
     * Returns every notification after midnight nDays - 1 days back, newest first. An empty table
     * or no match gives an empty list. A read error is printed and also yields an empty list,
     * because addAll never runs.
     */
    public ArrayList<NotificationBean> getRecentNotifications(int nDays) {
        String dateFrom = formatCutoffDate(nDays);
        ArrayList<NotificationBean> allNotifications = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // The cutoff is inserted unquoted as a 14-digit number. Against this TEXT column SQLite
        // compares it as text, so results order correctly only when deliveryDate holds the same
        // yyyyMMddHHmmss digits. Example: nDays 7 keeps rows after midnight six days ago.
        Cursor cursor = db.rawQuery(String.format("select * from notifications where deliveryDate > %s order by deliveryDate desc", dateFrom), null);

        try {
            allNotifications.addAll(readNotifications(cursor));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return allNotifications;
    }


    public ArrayList<NotificationBean> getNewNotifications(int nDays) {
        String dateFrom = formatCutoffDate(nDays);
        ArrayList<NotificationBean> newNotifications = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // In String.format %% becomes %, so the pattern matches a msg starting with New :. SQLite
        // LIKE ignores ASCII case, so new : matches as well.
        Cursor cursor = db.rawQuery(String.format("select * from notifications where deliveryDate > %s and msg like 'New :%%' order by deliveryDate desc", dateFrom), null);

        try {
            newNotifications.addAll(readNotifications(cursor));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return newNotifications;
    }

    public ArrayList<NotificationBean> getReadNotifications(int nDays) {
        String dateFrom = formatCutoffDate(nDays);
        ArrayList<NotificationBean> readNotifications = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // Same query, limited to a msg starting with read: in any ASCII case.
        Cursor cursor = db.rawQuery(String.format("select * from notifications where deliveryDate > %s and msg like 'read:%%' order by deliveryDate desc", dateFrom), null);

        try {
            readNotifications.addAll(readNotifications(cursor));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return readNotifications;
    }

    /**
     * Same shape as getRecentNotifications, limited to a msg starting with delivered to:.
     */
    public ArrayList<NotificationBean> getDeliveredNotifications(int nDays) {
        String dateFrom = formatCutoffDate(nDays);
        ArrayList<NotificationBean> deliveredNotifications = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("select * from notifications where deliveryDate > %s and msg like 'delivered to:%%' order by deliveryDate desc", dateFrom), null);
        try {
            deliveredNotifications.addAll(readNotifications(cursor));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return deliveredNotifications;
    }

    /**
     * Removes rows whose deliveryDate is below the cutoff, which is passed as a bound string so
     * the comparison is text to text. Example: numberOfDays 30 keeps today and the 29 days before
     * it. A failure is logged and rolled back. The finally block closes this helper's connection,
     * and the next getReadableDatabase or getWritableDatabase opens a new one.
     */
    public void deleteOldNotifications(int numberOfDays) {
        String dateFrom = formatCutoffDate(numberOfDays);
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String query = "delete from notifications where deliveryDate < ?";
            db.execSQL(query, new Object[]{dateFrom});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("TAG", "Error while trying to delete to database");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Moves back nDays - 1 days and to the start of that day, then formats as yyyyMMddHHmmss with
     * Locale.US so the digits stay ASCII. Example: nDays 1 gives midnight today, nDays 7 midnight
     * six days ago, and nDays 0 midnight tomorrow. Milliseconds are not reset, but the pattern
     * drops them.
     */
    private static String formatCutoffDate(int nDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -(nDays - 1));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        Date date = new Date(cal.getTimeInMillis());
        return sdf.format(date);
    }

    /**
     * An empty cursor makes moveToFirst return false, and an empty list comes back. Columns are
     * read by name, so the column order of select * doesn't matter. The cursor is left open for
     * the caller to close.
     */
    private static ArrayList<NotificationBean> readNotifications(Cursor cursor) {
        ArrayList<NotificationBean> notificationBeans = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                NotificationBean notification = new NotificationBean();
                notification.setRowId(cursor.getLong(cursor.getColumnIndex("_id")));
                notification.setType(cursor.getInt(cursor.getColumnIndex("type")));
                notification.setFrom(cursor.getString(cursor.getColumnIndex("sender")));
                notification.setTo(cursor.getString(cursor.getColumnIndex("receiver")));
                notification.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                notification.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                notification.setMailId(cursor.getString(cursor.getColumnIndex("mail_id")));
                notification.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                notification.setRcvdDate(cursor.getString(cursor.getColumnIndex("deliveryDate")));
                notificationBeans.add(notification);
            } while (cursor.moveToNext());
        }

        return notificationBeans;
    }


    /**
     * A null where clause deletes every row. As in deleteOldNotifications, the connection is
     * closed afterwards.
     */
    public void deleteAllNotifications() {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {

            db.delete("notifications", null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.d("TAG", "Error while trying to delete to database");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Owns the schema for contactDB at version 6, the same name and version that NotificationDb
     * passes to its own super constructor.
     */
    private static class ContactDbHelper extends SQLiteOpenHelper {

        ContactDbHelper(Context context) {
            super(context, "contactDB", null, 6);
        }

        /**
         * Drops and recreates each of the seven tables, so running this on an existing file wipes
         * their rows.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS servercontacts");
            db.execSQL("CREATE TABLE servercontacts (_id INTEGER PRIMARY KEY, email TEXT, phone_contact_id TEXT, server_contact_id TEXT, server_contact_name TEXT, server_contact_number TEXT, server_contact_email TEXT, last_updated_on TEXT, server_group_id TEXT, server_group_name TEXT, phone_group_id TEXT, first_name TEXT, last_name TEXT, birth_date TEXT, company_name TEXT, work_address text, work_city text, work_country text, work_pin text, home_address text, home_city text, home_country text, home_pin text, job_title text, nick_name text, anniversary text)");
            db.execSQL("DROP TABLE IF EXISTS server_contact_ids");
            db.execSQL("CREATE TABLE server_contact_ids (_id INTEGER PRIMARY KEY, email TEXT, server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");

            db.execSQL("DROP TABLE IF EXISTS global_address_book");
            db.execSQL("CREATE TABLE global_address_book(_id INTEGER PRIMARY KEY, user_id TEXT, first_name TEXT, last_name TEXT, email TEXT," +
                    "global_address_book_email TEXT, phone_contact_id TEXT)");

            db.execSQL("DROP TABLE IF EXISTS global_contact_ids");
            db.execSQL("CREATE TABLE global_contact_ids (_id INTEGER PRIMARY KEY, email TEXT, server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");

            db.execSQL("DROP TABLE IF EXISTS group_mail");
            db.execSQL("CREATE TABLE group_mail(_id INTEGER PRIMARY KEY, email TEXT, sender TEXT, receiver TEXT, sendType TEXT, body TEXT, password TEXT, subject TEXT, status INTEGER)");

            db.execSQL("DROP TABLE IF EXISTS group_mail_attachments");
            db.execSQL("CREATE TABLE group_mail_attachments(_id INTEGER PRIMARY KEY, mail_id INTEGER, mimeType TEXT, filePath TEXT, fileName TEXT)");


            db.execSQL("DROP TABLE IF EXISTS notifications");
            db.execSQL("CREATE TABLE notifications(_id INTEGER PRIMARY KEY, " +
                    "type INTEGER, " +
                    "mail_id INTEGER, " +
                    "sender TEXT, " +
                    "receiver TEXT, " +
                    "subject TEXT, " +
                    "status TEXT, " +
                    "msg TEXT, " +
                    "deliveryDate TEXT)");
        }

        /**
         * Chooses steps from db.getVersion() rather than oldVersion. SQLiteOpenHelper stores the
         * new version only after onUpgrade returns, so both hold the old number here. Steps are
         * cumulative: a version 3 file runs the below-4, below-5 and below-6 blocks, gaining
         * group_mail, group_mail_attachments, global_contact_ids and notifications.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Version 1 files get the three group columns, plus global_address_book when it is not
            // already there.
            if (db.getVersion() < 2) {
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN server_group_id TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN server_group_name TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN phone_group_id TEXT");
                db.execSQL("CREATE TABLE IF NOT EXISTS global_address_book(_id INTEGER PRIMARY KEY, user_id TEXT, first_name TEXT, last_name TEXT, email TEXT," +
                        "global_address_book_email TEXT, phone_contact_id TEXT)");
            }


            if (db.getVersion() < 3) {
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN first_name TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN last_name TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN birth_date TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN company_name TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN work_address TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN work_city TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN work_country TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN work_pin TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN home_address TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN home_city TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN home_country TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN home_pin TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN job_title TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN nick_name TEXT");
                db.execSQL("ALTER TABLE servercontacts ADD COLUMN anniversary TEXT");
            }

            if (db.getVersion() < 4) {
                db.execSQL("CREATE TABLE group_mail(_id INTEGER PRIMARY KEY, email TEXT, sender TEXT, receiver TEXT, sendType TEXT, body TEXT, password TEXT, subject TEXT, status INTEGER)");
                db.execSQL("CREATE TABLE group_mail_attachments(_id INTEGER PRIMARY KEY, mail_id INTEGER, mimeType TEXT, filePath TEXT, fileName TEXT)");
            }


            if (db.getVersion() < 5) {
                db.execSQL("CREATE TABLE global_contact_ids (_id INTEGER PRIMARY KEY, email TEXT, server_contact_id TEXT, last_updated_on TEXT, synced TEXT)");
            }

            if (db.getVersion() < 6) {
                db.execSQL("CREATE TABLE notifications(_id INTEGER PRIMARY KEY, " +
                        "type INTEGER, " +
                        "mail_id INTEGER, " +
                        "sender TEXT, " +
                        "receiver TEXT, " +
                        "subject TEXT, " +
                        "status TEXT, " +
                        "msg TEXT, " +
                        "deliveryDate TEXT)");
            }

        }
    }
}
