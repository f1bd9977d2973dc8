/*
 * Stores calendar events mirrored from a server in a local SQLite database and keeps a second
 * table that maps each server event id to its local event id and sync flag. A third table,
 * sent_mail_counts, is created here but not read or written by the methods shown. Callers use the
 * static methods, which all go through one process-wide instance; initialize must run before any
 * of them. Each method calls openDatabase, runs its query, and then calls closeDatabase, and the
 * shared connection closes when the open count returns to zero. Updates and deletes on
 * server_calendar_events are followed by the same change on server_event_ids, using the same key
 * of email, calendar_id and server_event_id.
 */
package com.dravitia.calendar;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dravitia.model.CalendarInfo;
import com.dravitia.model.EventRecord;

import java.util.ArrayList;

public class DatabaseManager {

	/**
	 * SQLiteOpenHelper subclass for the database. Android calls onCreate when the database file
	 * does not exist yet, and calls onUpgrade when the stored version is lower than
	 * DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		private final static String DATABASE_NAME = "dmcalendarDB";
		/**
		 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases the next
		 * time a connection is opened.
		 */
		private final static int DATABASE_VERSION = 3;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Builds all three tables from scratch. Each table is dropped first if it exists, so
		 * running this again leaves the tables empty. Every column except _id and total is TEXT,
		 * so dates, flags and ids are stored and compared as strings.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL("DROP TABLE IF EXISTS sent_mail_counts");
			String sentMailCountTableCreation = "CREATE TABLE sent_mail_counts (_id INTEGER PRIMARY KEY, " + "sendDate TEXT, total INTEGER)";
			db.execSQL(sentMailCountTableCreation);

			//table to store all the calendar events from server
			db.execSQL("DROP TABLE IF EXISTS server_calendar_events");
			// Readers find columns by name through getColumnIndex, so column order does not
			// matter. Each name must still match, letter for letter, the ContentValues keys and
			// getColumnIndex strings used below, including the spelling event_avalability.
			String server_calendar_events = "CREATE TABLE server_calendar_events (_id INTEGER PRIMARY KEY, " + "calendar_id TEXT, " + "calendar_name TEXT, " + "email TEXT, "+ "acctype TEXT, "+ "event_id TEXT, "+ "server_event_id TEXT, "+ "server_event_title TEXT, "+ "server_event_description TEXT, "+ "last_updated_on TEXT, "+""
					+ "server_event_dtstart TEXT, "+ "server_event_dtend TEXT, "+ "server_event_rrule TEXT, "+ "server_event_rdate TEXT, "+ "server_event_location TEXT, "+ "event_timezone TEXT, "+ "event_organizer TEXT, "+ "event_allday TEXT, "+ "event_avalability TEXT, "+ "event_guestcanmodify text, "+ "event_guestcaninviteothers text, "+ "event_guestcanseeguest text, "+ "server_calendarname text, "+ "server_calendarid text,"+ "synced_status text, "+ "local_calendar_id TEXT," + "duration TEXT)";
			db.execSQL(server_calendar_events);

			//table to store all server event ids and its coresponding local client event id
			db.execSQL("DROP TABLE IF EXISTS server_event_ids");
			// The table has no unique constraint. At most one row per email and server_event_id
			// exists only because saveServerEventId checks for an existing row before it inserts.
			String server_event_ids = "CREATE TABLE server_event_ids (_id INTEGER PRIMARY KEY, " + "email TEXT, " + "server_event_id TEXT, "+ "local_event_id TEXT, "+ "last_updated_on TEXT, "+ "calendar_id TEXT, "+ "calendar_name TEXT, " +  "synced TEXT, " +"local_calendar_id TEXT)";
			db.execSQL(server_event_ids);



		}

		/**
		 * Branches on the version read from the database itself, not on the oldVersion argument.
		 * Below 2, only sent_mail_counts is created. At exactly 3, both event tables are dropped
		 * and recreated, so every stored event and id mapping is lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			if(db.getVersion() < 2){

				String sentMailCountTableCreation = "CREATE TABLE sent_mail_counts (_id INTEGER PRIMARY KEY, " + "sendDate TEXT, total INTEGER)";
				db.execSQL(sentMailCountTableCreation);

			}else  if(db.getVersion() == 3){

				//table to store all the calendar events from server
				db.execSQL("DROP TABLE IF EXISTS server_calendar_events");
				String server_calendar_events = "CREATE TABLE server_calendar_events (_id INTEGER PRIMARY KEY, " + "calendar_id TEXT, " + "calendar_name TEXT, " + "email TEXT, "+ "acctype TEXT, "+ "event_id TEXT, "+ "server_event_id TEXT, "+ "server_event_title TEXT, "+ "server_event_description TEXT, "+ "last_updated_on TEXT, "+""
						+ "server_event_dtstart TEXT, "+ "server_event_dtend TEXT, "+ "server_event_rrule TEXT, "+ "server_event_rdate TEXT, "+ "server_event_location TEXT, "+ "event_timezone TEXT, "+ "event_organizer TEXT, "+ "event_allday TEXT, "+ "event_avalability TEXT, "+ "event_guestcanmodify text, "+ "event_guestcaninviteothers text, "+ "event_guestcanseeguest text, "+ "server_calendarname text, "+ "server_calendarid text,"+ "synced_status text, "+ "local_calendar_id TEXT," + "duration TEXT)";
				db.execSQL(server_calendar_events);

				//table to store all server event ids and its coresponding local client event id
				db.execSQL("DROP TABLE IF EXISTS server_event_ids");
				String server_event_ids = "CREATE TABLE server_event_ids (_id INTEGER PRIMARY KEY, " + "email TEXT, " + "server_event_id TEXT, "+ "local_event_id TEXT, "+ "last_updated_on TEXT, "+ "calendar_id TEXT, "+ "calendar_name TEXT, " +  "synced TEXT, " +"local_calendar_id TEXT)";
				db.execSQL(server_event_ids);
			}

		}



	}

	/**
	 * The one connection shared by every caller between openDatabase and its matching
	 * closeDatabase. After a close it still points to the closed object until openDatabase
	 * replaces it.
	 */
	private SQLiteDatabase database;
	/**
	 * Created once, in the first initialize call. All connections come from it.
	 */
	private static DatabaseHelper helper;

	/**
	 * Overwritten on every initialize call, even after the instance exists.
	 */
	private static Context appContext;
	/**
	 * Number of openDatabase calls not yet matched by closeDatabase. Both methods are synchronized
	 * on the instance, so changes to the count do not interleave.
	 */
	private static int openCount;

	private static DatabaseManager instance;

	/**
	 * Must run before any static method here, or getInstance throws IllegalStateException. Only
	 * the first call creates the instance and the helper. Later calls only replace appContext, and
	 * the helper stays bound to the first context.
	 */
	public static synchronized void initialize(Context context) {
		appContext = context;
		if (instance == null) {
			instance = new DatabaseManager();
			helper = new DatabaseHelper(context);
		}
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	/**
	 * Removes every row for the account from both tables. The two deletes run one after the other
	 * with no transaction around them.
	 */
	public static void deleteByEmail(String email) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		db.delete("server_calendar_events", "email = ?", new String[] { email });
		db.delete("server_event_ids", "email = ?", new String[] { email });
		databaseManager.closeDatabase();

	}


	/**
	 * Same as deleteByEmail, but matches on the server calendar id stored in calendar_id.
	 */
	public static void deleteByCalendarId(String calendarID) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		db.delete("server_calendar_events", "calendar_id = ?", new String[] { calendarID });
		db.delete("server_event_ids", "calendar_id = ?", new String[] { calendarID });
		databaseManager.closeDatabase();

	}
	/**
	 * Same as deleteByEmail, but matches on calendar_name. Every calendar with that name is
	 * removed, whatever its account.
	 */
	public static void deleteByCalendarName(String calendarname) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		db.delete("server_calendar_events", "calendar_name = ?", new String[] { calendarname });
		db.delete("server_event_ids", "calendar_name = ?", new String[] { calendarname });
		databaseManager.closeDatabase();

	}
	/**
	 * Returns one array per mapping row, in the form [server_event_id, last_updated_on, synced],
	 * for the given account and calendar. If nothing matches, the list is empty, never null. An
	 * empty synced string drops the synced filter, and a null synced throws on length().
	 */
	public static  ArrayList<String[]> getServerEventIds(Application appContext,String synced,String calendarID,String accEmail) {

		ArrayList<String[]> list = new ArrayList<String[]>();

		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		Cursor c;
		// String.valueOf turns a null email or calendar id into the text "null". A null accEmail
		// therefore matches only rows whose email column holds that literal text.
		if (synced.length() == 0)
			c = db.rawQuery("Select * from server_event_ids where email =? And calendar_id =?", new String[]{String.valueOf(accEmail), String.valueOf(calendarID)});
		else
			c = db.rawQuery("Select * from server_event_ids where email =? And synced =? And calendar_id =?", new String[]{String.valueOf(accEmail), synced, String.valueOf(calendarID)});

		if (c != null) {
			while (c.moveToNext()) {

				int eServer_event_id = c.getColumnIndex("server_event_id");
				int eLast_updated_on = c.getColumnIndex("last_updated_on");
				int eSynced = c.getColumnIndex("synced");

				String server_event_id = c.getString(eServer_event_id);
				String last_updated_on = c.getString(eLast_updated_on);
				String synced_var = c.getString(eSynced);

				String[] event = { server_event_id, last_updated_on, synced_var };

				list.add(event);
			}
			c.close();
		}
		databaseManager.closeDatabase();
		return list;

	}

	/**
	 * Upsert keyed on email and server_event_id. The values are built first, then an existing row
	 * is looked for; if one is found it is updated with the same values, otherwise a new row is
	 * inserted. Every field except local_event_id is written as given, so a null argument
	 * overwrites a stored value with NULL.
	 */
	public static void saveServerEventId(String serverEventId, String localEventID,String lastUpdatedOn, String calendarId,String calendarName, String synced,String local_calendar_id, Application appContext,String accountEmail) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("email", accountEmail);
		cv.put("server_event_id", serverEventId);

		// local_event_id is only written when a non-empty value is given
		if (localEventID != null && localEventID.trim().length() > 0){
			cv.put("local_event_id", localEventID);}

		cv.put("last_updated_on", lastUpdatedOn);
		cv.put("calendar_id", calendarId);
		cv.put("local_calendar_id", local_calendar_id);
		cv.put("calendar_name", calendarName);

		cv.put("synced", synced);
		// The existence check uses String.valueOf on its arguments, while the update below binds
		// the raw values. The two agree only for non-null arguments.
		Cursor cur = db.rawQuery("Select * from server_event_ids where email =? And server_event_id=?", new String[]{String.valueOf(accountEmail), String.valueOf(serverEventId)});
		if (cur != null) {
			if (cur.moveToFirst()) {
				// update
				long i = db.update("server_event_ids", cv, "server_event_id=? And email=?", new String[] {serverEventId,accountEmail});
				Log.e("Tag", "" + i);

			} else {
				// insert
				long i = db.insert("server_event_ids", null, cv);
				Log.i("ROWID",  i + "");
			}
			cur.close();
		} else {
			// insert
			long i = db.insert("server_event_ids", null, cv);
			Log.i("ROWID", i + "");
		}

		databaseManager.closeDatabase();
	}

	/**
	 * Soft delete: sets synced_status to "d" on the matching events row instead of removing it, so
	 * the row can still be fetched with getEventsBySyncedStatus("d"). The server_event_ids mapping
	 * is left untouched. A count of zero only logs a message; nothing is returned to the caller.
	 */
	public static void markEventDeleted(CalendarInfo.EventStamp event, String acctType,String accountEmail){
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("synced_status", "d");

		int i = db.update("server_calendar_events", cv, "server_event_id=? and email=?", new String[]{event.getId(),accountEmail});
		if(i>0){

			Log.e("Tag","status changed to d sucessfully "+i);

		}
		else{

			Log.e("Tag","status changed to d failed "+i);
		}
		databaseManager.closeDatabase();
	}

	/**
	 * Inserts a new row on every call, with no check for an existing one, so two calls with the
	 * same ids create two rows. Parameters map to columns by position in this body: id goes to
	 * event_id, rowid to server_event_id, server_calendarid and calendarname to calendar_id and
	 * calendar_name, and the lServer pair to server_calendarid and server_calendarname. Returns
	 * the new row id, or -1 if the insert fails.
	 */
	public static long insertServerCalendarEvent(String id, String rowid, String title, String description, String accname, String lastupdatedon, String dtstart, String dtend, String rrule, String rdate, String location, String guestcanmodify,
			String guestcaninviteothers, String timezone, String organizer, String allday, String avalability, String guestcanseeguest, String server_calendarid, String calendarname, String lServerCalendarId, String lServerCalendarName, String isSynced,String localCalendar_ID, String duration, Application appContext) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("email", accname);
		// acctype is always stored as "LOCAL", whatever the caller passes in.
		cv.put("acctype", "LOCAL");
		cv.put("event_id", id);
		cv.put("server_event_id", rowid);
		cv.put("server_event_title", title);
		cv.put("server_event_description", description);
		cv.put("last_updated_on", lastupdatedon);
		cv.put("server_event_dtstart", dtstart);
		cv.put("server_event_dtend", dtend);
		cv.put("server_event_rrule", rrule);
		cv.put("server_event_rdate", rdate);
		cv.put("server_event_location", location);
		cv.put("event_timezone", timezone);
		cv.put("event_organizer", organizer);
		cv.put("event_allday", allday);
		cv.put("event_avalability", avalability);
		cv.put("event_guestcanmodify", guestcanmodify);
		cv.put("event_guestcaninviteothers", guestcaninviteothers);
		cv.put("event_guestcanseeguest", guestcanseeguest);
		cv.put("calendar_id", server_calendarid);
		cv.put("calendar_name", calendarname);
		cv.put("server_calendarid", lServerCalendarId);
		cv.put("server_calendarname", lServerCalendarName);
		cv.put("server_calendarname", lServerCalendarName);

		cv.put("synced_status", isSynced);

		cv.put("local_calendar_id", localCalendar_ID);
		long rowid1 = db.insert("server_calendar_events", null, cv);
		databaseManager.closeDatabase();
		return rowid1;
	}

    /**
     * Updates the events row matched by the model's account name, getAllDay and getPriority
     * values, then updates the matching mapping row. isSavedWhileUpdate must not be null, because
     * equals is called on it.
     */
    public static long updateServerCalendarEvent(EventRecord model, Application app, String isSavedWhileUpdate, String duration) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();

		// In "update_all" mode, each model field that is non-null and non-empty is copied into its
		// column, and the other columns keep their stored values. dtStart and dtEnd are only
		// null-checked, so an empty string does overwrite them.
		if(isSavedWhileUpdate.equals("update_all")) {

			if(model.getAccountName() != null && model.getAccountName().trim().length() > 0)
				cv.put("email", model.getAccountName());
			cv.put("acctype", "LOCAL");

			if(model.getEventId() != null && model.getEventId().trim().length() > 0)
				cv.put("event_id", model.getEventId());
			if(model.getPriority() != null && model.getPriority().trim().length() > 0)
				cv.put("server_event_id", model.getPriority());

			if(model.getTitle() != null && model.getTitle().length() > 0)
				cv.put("server_event_title", model.getTitle());
			if(model.getDescription() != null && model.getDescription().length() > 0)
				cv.put("server_event_description", model.getDescription());
			if(model.getVisibility() != null && model.getVisibility().length()>0)
				cv.put("last_updated_on", model.getVisibility());
			if(model.getDtStart() != null )
				cv.put("server_event_dtstart", model.getDtStart());
			if(model.getDtEnd() != null )
				cv.put("server_event_dtend", model.getDtEnd());
			if(model.getRrule() != null && model.getRrule().length()>0)
				cv.put("server_event_rrule", model.getRrule());
			if(model.getRdate() != null && model.getRdate().length()>0)
				cv.put("server_event_rdate", model.getRdate());
			if(model.getEventLocation() != null && model.getEventLocation().length()>0)
				cv.put("server_event_location", model.getEventLocation());
			if(model.getEventTimezone() != null && model.getEventTimezone().length()>0)
				cv.put("event_timezone", model.getEventTimezone());
			if(model.getOrganizer() != null && model.getOrganizer().length()>0)
				cv.put("event_organizer", model.getOrganizer());
			if(model.getReminderTag() != null && model.getReminderTag().length()>0)
				cv.put("event_allday", model.getReminderTag());
			if(model.getStatus() != null && model.getStatus().length()>0)
				cv.put("event_avalability", model.getStatus());
			if(model.getTransparency() != null && model.getTransparency().length()>0)
				cv.put("event_guestcanmodify", model.getTransparency());
			if(model.getAccess() != null && model.getAccess().length()>0)
				cv.put("event_guestcaninviteothers", model.getAccess());
			if(model.getBusy() != null && model.getBusy().length()>0)
				cv.put("event_guestcanseeguest", model.getBusy());
			if(model.getAllDay() != null && model.getAllDay().length()>0)
				cv.put("calendar_id", model.getAllDay());
			if(model.getNotes() != null && model.getNotes().length()>0)
				cv.put("calendar_name", model.getNotes());
			if(model.getSyncStatus() != null && model.getSyncStatus().length()>0)
				cv.put("server_calendarid",model.getSyncStatus() );
			if(model.getReminders() != null && model.getReminders().length()>0)
				cv.put("server_calendarname", model.getReminders() );
			if(model.getGuests() != null && model.getGuests().length()>0)
				cv.put("synced_status",  model.getGuests() );
			if(model.getCalendarId() != null && model.getCalendarId().length()>0)
				cv.put("local_calendar_id", model.getCalendarId() );

		}else{

			if(model.getEventId() != null && model.getEventId().trim().length() > 0)
				cv.put("event_id", model.getEventId());
			cv.put("synced_status",  model.getGuests() );

			if(model.getVisibility() != null && model.getVisibility().trim().length()>0)
				cv.put("last_updated_on", model.getVisibility());
			if(model.getCalendarId() != null && model.getCalendarId().length()>0)
				cv.put("local_calendar_id", model.getCalendarId() );

			if(model.getDuration() != null && model.getDuration().length()>0)
				cv.put("duration", model.getDuration());
		}
		// The key comes from the same getters that may also be written above. Changing getPriority
		// in update_all mode therefore changes the key rather than renaming the stored
		// server_event_id.
		long edited = db.update("server_calendar_events", cv,"email=? and calendar_id=? and server_event_id=?", new String[]{model.getAccountName(),model.getAllDay(),model.getPriority()});
		// The connection is closed here before updateServerEventId opens it again. A lone caller
		// drops the count to zero and reopens the database.
		databaseManager.closeDatabase();
		// Returns the mapping update count when the events row changed, and -1 when the mapping
		// update matched nothing. Example: events update 1 and mapping update 0 gives -1, even
		// though the events table changed. The branch below is reached only when edited is 0 or
		// less, so it always returns -1.
		if(edited>0){
			long newObjId = updateServerEventId(model, app);
			if(newObjId<=0){
				return -1;}
			else{
				return (int) newObjId;
			}
		}else{
			// Unable to update event
			Log.e("Tag","update of server_calendar_events failed");
		}
		if(edited<=0)
			return -1;
		else
			return (int) edited;
	}

    /**
     * Writes local_event_id, synced (from getGuests), last_updated_on (from getVisibility) and
     * local_calendar_id to the mapping row with the same key triple. Nothing is checked first, so
     * null model fields overwrite stored values with NULL. Returns the number of rows changed.
     */
    public static long updateServerEventId(EventRecord model, Application app) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("local_event_id", model.getEventId());
		cv.put("synced", model.getGuests());
		cv.put("last_updated_on", model.getVisibility());
		cv.put("local_calendar_id", model.getCalendarId());

		long edited = db.update("server_event_ids", cv,"email=? and calendar_id=? and server_event_id=?", new String[]{model.getAccountName(),model.getAllDay(),model.getPriority()});
		databaseManager.closeDatabase();
		return edited;
	}

	/**
	 * Builds one EventRecord per events row whose synced_status equals the argument, such as "d"
	 * for rows marked by markEventDeleted. Returns null, not an empty list, when no row matches,
	 * so callers must check for null.
	 */
	public static ArrayList<EventRecord> getEventsBySyncedStatus(String syncedStatus){
		ArrayList<EventRecord> events = new ArrayList<EventRecord>();

		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();

		Cursor cur ;
		if(syncedStatus.length() != 0)
			cur = db.rawQuery("Select * from server_calendar_events where synced_status=?",new String[]{syncedStatus});
		else
			cur = db.rawQuery("",new String[]{syncedStatus});
		if(cur.getCount() > 0){
			events = new ArrayList<EventRecord>(); //reset the event array list
			while(cur.moveToNext())
			{

				EventRecord event = new EventRecord();
				int _server_event_id = cur.getColumnIndex("server_event_id");
				int _calendar_id = cur.getColumnIndex("calendar_id");
				int _calendar_name = cur.getColumnIndex("calendar_name");
				int _local_event_id = cur.getColumnIndex("event_id");
				int _email = cur.getColumnIndex("email");
				int _acctype = cur.getColumnIndex("acctype");
				int _server_event_title = cur.getColumnIndex("server_event_title");
				int _server_event_description = cur.getColumnIndex("server_event_description");
				int _last_updated_on = cur.getColumnIndex("last_updated_on");
				int _server_event_dtstart = cur.getColumnIndex("server_event_dtstart");
				int _server_event_dtend = cur.getColumnIndex("server_event_dtend");
				int _server_event_rrule = cur.getColumnIndex("server_event_rrule");
				int _server_event_rdate = cur.getColumnIndex("server_event_rdate");
				int _server_event_location = cur.getColumnIndex("server_event_location");
				int _event_timezone = cur.getColumnIndex("event_timezone");
				int _event_organizer = cur.getColumnIndex("event_organizer");
				int _event_allday = cur.getColumnIndex("event_allday");
				int _event_avalability = cur.getColumnIndex("event_avalability");
				int _event_guestcanmodify = cur.getColumnIndex("event_guestcanmodify");
				int _event_guestcaninviteothers = cur.getColumnIndex("event_guestcaninviteothers");
				int _event_guestcanseeguest = cur.getColumnIndex("event_guestcanseeguest");
				int _server_calendarname = cur.getColumnIndex("server_calendarname");
				int _server_calendarid = cur.getColumnIndex("server_calendarid");
				int _synced_status = cur.getColumnIndex("synced_status");
				int _local_calendar_id = cur.getColumnIndex("local_calendar_id");
				int _duration = cur.getColumnIndex("duration");

				// Columns are stored in differently named EventRecord fields: server_event_id goes
				// to priority, calendar_id to allDay, calendar_name to notes, last_updated_on to
				// visibility, synced_status to guests, and so on. updateServerCalendarEvent and
				// insertServerCalendarEventFromModel read the same fields back, so changing one
				// side of this mapping means changing all three.
				event.setPriority(cur.getString(_server_event_id));
				event.setAllDay(cur.getString(_calendar_id));
				event.setNotes(cur.getString(_calendar_name));

				event.setEventId(cur.getString(_local_event_id));
				event.setAccountName(cur.getString(_email));
				event.setAccountType(cur.getString(_acctype));
				event.setTitle(cur.getString(_server_event_title));
				event.setDescription(cur.getString(_server_event_description));
				event.setVisibility(cur.getString(_last_updated_on));
				event.setDtStart(cur.getString(_server_event_dtstart));
				event.setDtEnd(cur.getString(_server_event_dtend));
				event.setRrule(cur.getString(_server_event_rrule));
				event.setRdate(cur.getString(_server_event_rdate));
				event.setEventLocation(cur.getString(_server_event_location));
				event.setEventTimezone(cur.getString(_event_timezone));
				event.setOrganizer(cur.getString(_event_organizer));
				event.setReminderTag(cur.getString(_event_allday));
				event.setStatus(cur.getString(_event_avalability));
				event.setTransparency(cur.getString(_event_guestcanmodify));
				event.setAccess(cur.getString(_event_guestcaninviteothers));
				event.setBusy(cur.getString(_event_guestcanseeguest));

				event.setReminders(cur.getString(_server_calendarname));
				event.setSyncStatus(cur.getString(_server_calendarid));
				event.setGuests(cur.getString(_synced_status));
				event.setCalendarId(cur.getString(_local_calendar_id));
				event.setDuration(cur.getString(_duration));

                Log.d("Morgan", "fetchEventsInfoFromDb: "+cur.getString(_duration));

				events.add(event);

			}
			// Both branches close the cursor and release the connection before returning.
			cur.close();
			databaseManager.closeDatabase();
		}else{
			cur.close();
			databaseManager.closeDatabase();
			return null;
		}return events;

	}

	/**
	 * Removes the mapping rows matched by the model's account name, getAllDay and getPriority
	 * values, and returns how many were deleted.
	 */
	public static long deleteServerEventId(EventRecord model, Application app) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		long edited = db.delete("server_event_ids", "email=? and calendar_id=? and server_event_id=?",
                new String[]{model.getAccountName(), model.getAllDay(), model.getPriority()});
		databaseManager.closeDatabase();
		return edited;
	}

    /**
     * Deletes the events row, then calls deleteServerEventId for the mapping row. It returns -1
     * when either delete matches nothing. Example: events 1 and mapping 0 gives -1. Otherwise it
     * returns the mapping delete count.
     */
    public static long deleteServerCalendarEvent(EventRecord model, Application app) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		long edited = db.delete("server_calendar_events", "email=? and calendar_id=? and server_event_id=?",
                new String[]{model.getAccountName(), model.getAllDay(), model.getPriority()});
		databaseManager.closeDatabase();

		if(edited>0){
			long newObjId = deleteServerEventId(model, app);
			if(newObjId<=0)
				return -1;
			else
				return (int) newObjId;
		}else{
			// Unable to delete event
			Log.e("Tag","delete of server_calendar_events failed");
		}
		if(edited<=0)
			return -1;
		else
			return (int) edited;
	}

	/**
	 * Lists each distinct combination of calendar_id, local_calendar_id and calendar_name that
	 * appears in the account's mapping rows. An empty email skips the query and returns an empty
	 * list, though the connection is still opened and closed. A null email throws on length().
	 */
	public static ArrayList<String[]> getCalendarsByEmail(String email){
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();

		ArrayList<String[]> temp = new ArrayList<String[]>();
		if(email.length()>0){
			String query = "Select distinct calendar_id , local_calendar_id , calendar_name from server_event_ids where email =?";
			Log.e("fetchCalendarIfExists", email+" and  Query: "+query);
			Cursor cur = db.rawQuery(query, new String[]{email});
			if(cur != null){
				while(cur.moveToNext()) {
					int _calendar_id = cur.getColumnIndex("calendar_id");
					int _local_calendar_id = cur.getColumnIndex("local_calendar_id");
					int _calendar_name = cur.getColumnIndex("calendar_name");
					String calendar_id = cur.getString(_calendar_id);
					String local_calendar_id = cur.getString(_local_calendar_id);
					String calendar_name = cur.getString(_calendar_name);

					String[] taburl = {calendar_id, local_calendar_id, calendar_name};
					temp.add(taburl);

				}
				cur.close();
			}
		}
		databaseManager.closeDatabase();
		return temp;
	}

	/**
	 * Returns every events row for the account as a 12-element array in this order: event_id,
	 * last_updated_on, server_event_id, calendar_id, title, description, timezone, dtstart, dtend,
	 * synced_status, server_calendarname, location. Callers index into the array by position, so
	 * the order must not change.
	 */
	public static  ArrayList<String[]> getServerCalendarEvents(Application appContext,String accEmail) {

		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();

		ArrayList<String[]> list = new ArrayList<String[]>();

		Cursor c = db.rawQuery("Select * from server_calendar_events where email =?", new String[]{String.valueOf(accEmail)});

		if (c != null) {
			while (c.moveToNext()) {
				int eLocalEventId = c.getColumnIndex("event_id");
				int eLast_updated_on = c.getColumnIndex("last_updated_on");
				int eServer_event_id = c.getColumnIndex("server_event_id");
				int ecalendar_id = c.getColumnIndex("calendar_id");
				int eserver_event_title = c.getColumnIndex("server_event_title");
				int eServer_event_description = c.getColumnIndex("server_event_description");
				int eevent_timezone = c.getColumnIndex("event_timezone");
				int eServer_event_dtstart = c.getColumnIndex("server_event_dtstart");
				int eServer_event_dtend = c.getColumnIndex("server_event_dtend");
				// This index reads synced_status, so position 9 of each array holds the sync
				// status.
				int eAll_day = c.getColumnIndex("synced_status");
				int eServer_calendarname = c.getColumnIndex("server_calendarname");
				int eServer_event_location = c.getColumnIndex("server_event_location");

				String ServerEventId = c.getString(eLocalEventId);
				String ServerEventLeastUpdatedTime = c.getString(eLast_updated_on);
				String eventId = c.getString(eServer_event_id);
				String calendarId = c.getString(ecalendar_id);
				String serverEventTitle = c.getString(eserver_event_title);
				String serverEventDescription = c.getString(eServer_event_description);
				String eventTimeZone = c.getString(eevent_timezone);
				String eventDTStart = c.getString(eServer_event_dtstart);
				String eventDTEnd = c.getString(eServer_event_dtend);
				String eventAllDay = c.getString(eAll_day);
				String eventCalName = c.getString(eServer_calendarname);
				String eventLocation = c.getString(eServer_event_location);

				String[] event = { ServerEventId, ServerEventLeastUpdatedTime, eventId, calendarId, serverEventTitle, serverEventDescription, eventTimeZone, eventDTStart, eventDTEnd, eventAllDay,eventCalName,eventLocation };

				list.add(event);
			}
			c.close();
		}
		databaseManager.closeDatabase();
		return list;

	}

	/**
	 * Returns the server calendar_id recorded for a local calendar id of the account. It returns
	 * null when there is no match or when accEmail is empty. If several calendar_ids share that
	 * local id, the first row the query returns is used, and no ORDER BY fixes which row that is.
	 */
	public static  String getCalendarIdForLocal(String accEmail,String local_cal_id) {
		String calendar_id = null;
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();

		String query ;

		if(accEmail.length()>0){
			query = "Select distinct calendar_id,local_calendar_id from server_event_ids where email =? AND local_calendar_id=?";
			Log.e("fetchCalendarIfExists", accEmail+" and  Query: "+query);
			Cursor cur = db.rawQuery(query, new String[]{accEmail, String.valueOf(local_cal_id)});
			if(cur != null){
				if(cur.getCount() > 0 && cur.moveToNext()) {

					int _calendar_id = cur.getColumnIndex("calendar_id");

					 calendar_id = cur.getString(_calendar_id);
				}
				cur.close();
			}
		}
		databaseManager.closeDatabase();
		return calendar_id;
	}

    /**
     * Inserts a full events row from the model, using the same field-to-column mapping as
     * getEventsBySyncedStatus. The email comes from history_accEmail, not from the model's account
     * name. No existence check is made. Returns the new row id, or -1 on failure.
     */
    public static long insertServerCalendarEventFromModel(EventRecord model, Application app, String history_accEmail) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("email", history_accEmail);
		cv.put("acctype", "LOCAL");
		cv.put("event_id", model.getEventId());
		cv.put("server_event_id", model.getPriority());
		cv.put("server_event_title", model.getTitle());
		cv.put("server_event_description", model.getDescription());
		cv.put("last_updated_on", model.getVisibility());
		cv.put("server_event_dtstart", model.getDtStart());
		cv.put("server_event_dtend", model.getDtEnd());
		cv.put("server_event_rrule", model.getRrule());
		cv.put("server_event_rdate", model.getRdate());
		cv.put("server_event_location", model.getEventLocation());
		cv.put("event_timezone", model.getEventTimezone());
		cv.put("event_organizer", model.getOrganizer());
		cv.put("event_allday", model.getReminderTag());
		cv.put("event_avalability", model.getStatus());
		cv.put("event_guestcanmodify", model.getTransparency());
		cv.put("event_guestcaninviteothers", model.getAccess());
		cv.put("event_guestcanseeguest", model.getBusy());
		cv.put("calendar_id", model.getAllDay());
		cv.put("calendar_name", model.getNotes());
		cv.put("server_calendarid",model.getSyncStatus() );
		cv.put("server_calendarname", model.getReminders() );
		cv.put("synced_status",  model.getGuests() );

		cv.put("local_calendar_id", model.getCalendarId());
		long rowid = db.insert("server_calendar_events", null, cv);
		databaseManager.closeDatabase();
		return rowid;
	}

	/**
	 * Like updateServerCalendarEvent, but finds the row by local event_id instead of
	 * server_event_id. It sets server_event_id and last_updated_on only when they are non-blank,
	 * and always writes synced_status. It then updates the mapping by local_event_id and uses the
	 * same -1 return scheme.
	 */
	public static long updateEventByLocalId(EventRecord model, Application app, String duration) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();

		if(model.getPriority() != null && model.getPriority().trim().length() > 0)
			cv.put("server_event_id", model.getPriority());
		if(model.getVisibility() != null && model.getVisibility().trim().length() > 0)
			cv.put("last_updated_on", model.getVisibility());

		cv.put("synced_status",  model.getGuests() );

		long edited = db.update("server_calendar_events", cv,"email=? and calendar_id=? and event_id=?", new String[]{model.getAccountName(),model.getAllDay(),model.getEventId()});
		databaseManager.closeDatabase();

		if(edited>0){
			long newObjId = updateServerEventIdByLocalId(model, app);
			if(newObjId<=0){
				return -1;}
			else{
				return (int) newObjId;
			}
		}else{
			// Unable to update event
			Log.e("Tag","update of server_calendar_events failed");
		}
		if(edited<=0)
			return -1;
		else
			return (int) edited;
	}

	/**
	 * Matches the mapping row on local_event_id and writes server_event_id, synced and
	 * last_updated_on without checking them, so null model fields are stored as NULL. Returns the
	 * number of rows changed.
	 */
	public static long updateServerEventIdByLocalId(EventRecord model, Application app) {
		DatabaseManager databaseManager = getInstance();
		SQLiteDatabase db = databaseManager.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("server_event_id", model.getPriority());
		cv.put("synced", model.getGuests());
		cv.put("last_updated_on", model.getVisibility());

		long edited = db.update("server_event_ids", cv,"email=? and calendar_id=? and local_event_id=?", new String[]{model.getAccountName(),model.getAllDay(),model.getEventId()});
		databaseManager.closeDatabase();
		return edited;
	}
	/**
	 * Every call must be paired with exactly one closeDatabase. A connection is fetched only for
	 * the first open or when none exists. Example: A opens (count 1, connection opened), B opens
	 * (count 2, same connection), A closes (count 1), B closes (count 0, connection closed).
	 */
	public synchronized SQLiteDatabase openDatabase() {
		openCount++;
		if (openCount == 1 || database == null) {
			database = helper.getWritableDatabase();
		}
		return database;
	}

	/**
	 * Closes the shared connection only when the last outstanding open is released. The database
	 * field keeps pointing at the closed object until the next first open replaces it.
	 */
	public synchronized void closeDatabase() {
		openCount--;
		if (openCount == 0 && database != null) {
			database.close();
		}
	}


}
