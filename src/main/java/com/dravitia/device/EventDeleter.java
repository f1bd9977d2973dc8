/*
 * Removes events queued for deletion. Each record the database returns for status "d" is first
 * deleted from the device calendar provider by its event id, then removed from the app's database
 * through DatabaseManager. Each outcome is only logged. A SyncException from the database stops
 * the run.
 */
package com.dravitia.device;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.util.Log;

import com.dravitia.SyncException;
import com.dravitia.model.EventRecord;
import com.dravitia.calendar.DatabaseManager;

import java.util.ArrayList;

public class EventDeleter {

    public static void deletePendingEvents(Context context, Application application, String eventsArray) {
        try {
            ArrayList<EventRecord> records = DatabaseManager.getEventsBySyncedStatus("d");
            if (records != null) {
                // Integer.parseInt on allDay and Long.parseLong on eventId throw
                // NumberFormatException for non-numeric text. That exception is not caught here
                // and ends the loop.
                for (EventRecord eventRecord : records) {

                    //Delete from device local phone
                    deleteEventRow(context.getContentResolver(), Events.CONTENT_URI, Integer.parseInt(eventRecord.getAllDay()), eventRecord.getEventId());

                    //Delete from database
                    long rowId = DatabaseManager.deleteServerCalendarEvent(eventRecord, application);
                    if (rowId != -1) {
                        Log.e("Tag", "delete successfully " + rowId);
                    } else {
                        Log.e("Tag", "delete failed " + rowId);
                    }
                }
            }

        } catch (SyncException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends rollNo as the row id to the events URI and deletes that row. Returns the number of
     * rows deleted, or 0 when none matched.
     */
    private static int deleteEventRow(ContentResolver contentResolver, Uri eventUri, int i, String rollNo) {
        Uri eventDeleteUri = ContentUris.withAppendedId(eventUri, Long.parseLong(rollNo));
        int success = contentResolver.delete(eventDeleteUri, null, null);
        if (success > 0) {
            Log.e("Tag", "delete sucessfully " + success);
        } else {
            Log.e("Tag", "delete delete failed " + success);
        }
        return success;
    }
}
