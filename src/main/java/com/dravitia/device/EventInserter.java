/*
 * Copies events queued for adding from the app database into the device calendar provider.
 * insertPendingEvents reads the records with status "a" and passes each to insertEvent. It then
 * stores the returned provider row id back as the record's eventId and saves the record through
 * DatabaseManager. insertEvent writes the event row as a sync adapter, adds a two-minute alert
 * reminder and then calls markEventSynced to clear the row's dirty flag. parseICalDate turns the
 * server's iCalendar time text into a Date and is shared with EventUpdater.
 */
package com.dravitia.device;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.Log;

import com.dravitia.SyncException;
import com.dravitia.model.EventRecord;
import com.dravitia.calendar.DatabaseManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EventInserter {

    /**
     * Only SyncException is caught. An unreadable date throws out of the loop (see insertEvent)
     * and leaves the later records unprocessed.
     */
    public static void insertPendingEvents(Context context, Application application, String eventsArray) {
        try {
            ArrayList<EventRecord> records = DatabaseManager.getEventsBySyncedStatus("a");
            if (records != null) {
                for (EventRecord eventRecord : records) {
                    String lastRowEventId = insertEvent(context, eventRecord.getAccountName(), eventRecord.getAccountType(), eventRecord.getNotes(), eventRecord.getTitle()
                            , eventRecord.getDescription(), eventRecord.getCreatedOn(), eventRecord.getEventLocation(), 0, eventRecord.getDtStart(), eventRecord.getDtEnd(), false, false, eventRecord.getAllDay(),
                            eventRecord.getPriority(), eventRecord.getVisibility()
                            , eventRecord.getRrule(), eventRecord.getRdate(), eventRecord.getEventLocation(), eventRecord.getTransparency(), eventRecord.getAccess(), eventRecord.getEventTimezone(), eventRecord.getOrganizer(), eventRecord.getReminderTag()
                            , eventRecord.getStatus(), eventRecord.getBusy(), eventRecord.getCalendarId(), eventRecord.getEventId(), application);
                    // The local row id replaces the stored eventId, so EventUpdater and
                    // EventDeleter can later find the provider row by _ID.
                    eventRecord.setEventId(lastRowEventId);
                    eventRecord.setGuests("s");
                    long rowId = DatabaseManager.updateServerCalendarEvent(eventRecord, application, "update_sync", eventsArray);
                    if (rowId != -1) {
                        Log.e("Tag", "Added successfully " + rowId);
                    } else {
                        Log.e("Tag", "Added failed " + rowId);
                    }
                }
            }

        } catch (SyncException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts one event into the provider and returns its new row id as text. dtStart and dtEnd
     * must be readable by parseICalDate, because a null Date makes Calendar.setTime throw
     * NullPointerException before anything is written.
     */
    public static String insertEvent(Context context, String accountName, String accountType, String guests, String title, String description, String createdOn, String eventLocation, int reminders, String dtStart, String dtEnd, boolean eventStatus, boolean syncDateTime, String allDay,
                                     String priority, String visibility, String rule, String rDates, String location, String transparency, String access, String eventTimezone, String organizer, String reminderTag, String status, String busy, String calendarId, String eventId, Application application) {

        ContentValues values = new ContentValues();

        Date startDate = parseICalDate(dtStart, eventTimezone), endDate = parseICalDate(dtEnd, eventTimezone);
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(startDate);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endDate);

        values.put(Events.DTSTART, beginTime.getTimeInMillis());
        values.put(Events.HAS_ALARM, 1);
        // An 8-character yyyyMMdd start marks the event all-day (1), and a 15-character
        // yyyyMMdd'T'HHmmss start gives 0. parseICalDate applies the same length test when it
        // picks UTC.
        values.put(Events.ALL_DAY, dtStart.length() == 8 ? 1 : 0);
        values.put(Events.TITLE, title);
        values.put(Events.DESCRIPTION, description);
        values.put(Events.EVENT_LOCATION, eventLocation);
        values.put(Events.CALENDAR_ID, calendarId);
        // DIRTY is a sync-adapter column; writing 0 here marks the new row as not awaiting upload.
        values.put(Events.DIRTY, 0);
        values.put(Events.ORGANIZER, accountName);
        values.put(Events.MUTATORS, context.getPackageName());

        // _SYNC_ID starts as the server's event id, and markEventSynced later rewrites it with the
        // local row id.
        values.put(Events._SYNC_ID, eventId);

        values.put(Events.EVENT_TIMEZONE, eventTimezone);

        values.put(Events.RRULE, rule);
        values.put(Events.DTEND, endTime.getTimeInMillis());
        values.put(Events.LAST_DATE, endTime.getTimeInMillis());

        Log.d("Jordan", "insertEventToDevice: " + values.toString());

        Uri uri = Events.CONTENT_URI;
        // CALLER_IS_SYNCADAPTER lets the insert write sync-adapter columns such as DIRTY and
        // _SYNC_ID. The provider requires both account parameters whenever this flag is set.
        uri = uri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Events.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Events.ACCOUNT_TYPE, accountType)
                .build();

        Uri eventUri = context.getContentResolver().insert(uri, values);
        // The provider returns a URI ending in the new row id, which is parsed from its last
        // segment.
        long eventID = Long.parseLong(eventUri.getLastPathSegment());
        System.out.println("LOCAL EVENT ID IS >" + eventID);

        ContentValues dataValues = new ContentValues();
        dataValues.put(CalendarContract.Reminders.EVENT_ID, eventID);
        dataValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // Sets an alert two minutes before the start on the row just inserted; this insert is
        // written without the sync-adapter flag.
        dataValues.put(CalendarContract.Reminders.MINUTES, 2);
        Log.e("Reminder", "addreminder" + context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, dataValues));
        if (eventID != -1) {
            int markVal = markEventSynced(context, "" + eventID, calendarId, accountName, accountType);
            if (markVal > 0) {
                System.out.println("TAG:DIRTY FLAG UPDATED SUCCESSFULLY");
            } else {
                System.out.println("TAG:DIRTY FLAG UPDATED FAILED");
            }
        }
        return "" + eventID;
    }


    /**
     * An iCalendar time as the server sends it: a trailing "Z" is UTC, other date-times are in the
     * event's zone, and a date alone is an all-day event, which the provider keeps at UTC midnight.
     * Returns null when the text cannot be read.
     */
    public static Date parseICalDate(String value, String timezone) {
        // Example: an 8-character value uses yyyyMMdd in UTC. A 16-character value ending in "Z"
        // uses the time pattern in UTC, and parse ignores the trailing "Z" because it reads from
        // the start and stops once the pattern is matched.
        boolean dateOnly = value.length() == 8;
        SimpleDateFormat formatter = new SimpleDateFormat(dateOnly ? "yyyyMMdd" : "yyyyMMdd'T'HHmmss", Locale.ENGLISH);
        // TimeZone.getTimeZone yields GMT for an ID it does not recognize, so a wrong
        // eventTimezone shifts the times instead of failing.
        formatter.setTimeZone(TimeZone.getTimeZone(dateOnly || value.endsWith("Z") ? "UTC" : timezone));
        try {
            return formatter.parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears DIRTY and sets _SYNC_ID on the row whose _ID and CALENDAR_ID both match, again acting
     * as a sync adapter for the given account. Returns the number of rows changed, or -1 when none
     * matched, so callers test for a positive value.
     */
    public static int markEventSynced(Context ctx, String eventId, String calendarId, String accountName, String accountType) {
        ContentResolver contentResolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Events.DIRTY, 0);
        values.put(Events._SYNC_ID, eventId);
        Uri uri = Events.CONTENT_URI;
        uri = uri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Events.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Events.ACCOUNT_TYPE, accountType)
                .build();
        String selection = Events._ID + "=? and " +
                Events.CALENDAR_ID + "=?";
        int rows_Affected_dirty_flag_cleared = contentResolver
                .update(uri, values, selection, new String[]{eventId, calendarId});

        if (rows_Affected_dirty_flag_cleared > 0) {
            System.out.println("update successfully dirty flag");
            return rows_Affected_dirty_flag_cleared;
        } else {
            System.out.println("update failed dirty flag");
            return -1;
        }
    }
}
