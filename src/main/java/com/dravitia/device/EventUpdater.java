/*
 * Pushes locally pending edits into the device calendar provider. updatePendingEvents reads the
 * records with status "u" and rewrites each matching provider row through updateEventRow. Only
 * when exactly one row changed does it set guests to "s" and save the record through
 * DatabaseManager with the "LOCAL" marker. Dates are parsed by EventInserter.parseICalDate, so the
 * same UTC and all-day rules apply.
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
import com.dravitia.utility.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventUpdater {

    /**
     * Only SyncException is caught. An unreadable date, or the IllegalStateException from
     * updateEventRow, ends the loop and leaves the later records unsaved.
     */
    public static void updatePendingEvents(Context context, Application application, String eventsArray) {
        Log.e("UPDATE_EVENT_TRIG_OUT ", "YES");
        try {
            ArrayList<EventRecord> records = DatabaseManager.getEventsBySyncedStatus("u");
            if (records != null) {
                for (EventRecord eventRecord : records) {
                    long updatedRow = updateEventRow(context, eventRecord);
                    if (updatedRow > 0) {
                        Log.e("UPDATE_EVENT_TRIG_IN ", "YES");
                        eventRecord.setGuests("s");
                        long rowId = DatabaseManager.updateServerCalendarEvent(eventRecord, application, "update_sync", "LOCAL");
                        if (rowId != -1) {
                            Log.e("Tag", "update successfully " + rowId);
                        } else {
                            Log.e("Tag", "update failed " + rowId);
                        }
                    } else {
                        Log.e("Tag", "update failed " + updatedRow);
                    }
                }
            }

        } catch (SyncException e) {
            e.printStackTrace();
        }
    }


    /**
     * Overwrites calendar, title, times, description, organizer, recurrence, duration and location
     * on the provider row whose _ID is the record's eventId within its calendarId. It acts as a
     * sync adapter for the record's account and returns the number of rows updated.
     */
    private static int updateEventRow(Context context, EventRecord record) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        Date startDate = EventInserter.parseICalDate(record.getDtStart(), record.getEventTimezone());
        Date endDate = EventInserter.parseICalDate(record.getDtEnd(), record.getEventTimezone());
        // Start and end are stored as epoch milliseconds. A null Date from an unreadable time
        // makes setTime throw before any write happens.
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(startDate);
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(endDate);

        values.put(Events.CALENDAR_ID, record.getCalendarId());
        values.put(Events.TITLE, record.getTitle());
        values.put(Events.DTSTART, beginTime.getTimeInMillis());
        values.put(Events.DTEND, endTime.getTimeInMillis());
        values.put(Events.DESCRIPTION, record.getDescription());
        values.put(Events.ORGANIZER, record.getOrganizer());
        values.put(Events.RDATE, record.getRdate());
        values.put(Events.RRULE, record.getRrule());
        values.put(Events.DURATION, record.getDuration());
        values.put(Events.EVENT_LOCATION, record.getEventLocation());


        String selection = CalendarContract.Events._ID + "=? and " +
                CalendarContract.Events.CALENDAR_ID + "=?";
        Log.e("Tag", "event and calID" + record.getEventId() + "," + record.getCalendarId());
        Uri eventUri = CalendarContract.Events.CONTENT_URI;
        eventUri = eventUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Events.ACCOUNT_NAME, record.getAccountName())
                .appendQueryParameter(CalendarContract.Events.ACCOUNT_TYPE, record.getAccountType())
                .build();

        int success = cr.update(eventUri, values, selection, new String[]{record.getEventId(), record.getCalendarId()});

        // When the event no longer exists on the device no row matches and zero is returned.
        // This is thrown when more than one row matched.
        if (success == 0) {
            return success;
        }
        if (success != 1) {
            throw new IllegalStateException("more than one row updated");
        }

        // The clean-marking helper runs only after a single-row update; its result is just logged
        // and does not change the returned count.
        int markVal = CalendarHelper.markEventClean(context, record.getEventId(), record.getCalendarId(), record.getAccountName(), record.getAccountType());
        if (markVal > 0) {
            System.out.println("TAG:DIRTY FLAG UPDATED SUCCESSFULLY");
        } else {
            System.out.println("TAG:DIRTY FLAG UPDATED FAILED");
        }
        return success;
    }
}
