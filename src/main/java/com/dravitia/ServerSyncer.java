package com.dravitia;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract.Calendars;

import com.dravitia.calendar.DatabaseManager;
import com.dravitia.device.EventDeleter;
import com.dravitia.device.EventInserter;
import com.dravitia.device.EventUpdater;
import com.dravitia.model.CalendarInfo;
import com.dravitia.model.CalendarInfo.EventStamp;
import com.dravitia.model.EventRecord;
import com.dravitia.utility.CalendarHelper;
import com.melletix.k9.utility.FileLogger;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Syncs an account's calendars with the mail server's calendar (cal.jsp): the device's new,
 * changed and deleted events go up, the server's come down. The local store (dmcalendarDB) keeps
 * which server event each device event is, and at which version.
 */
public class ServerSyncer {

    private static final String TAG = "ServerSyncer";

    /** The flg of each cal.jsp call. */
    static final String LIST = "calendars", DETAILS = "details", ADD = "add", UPDATE = "update", DELETE = "delete";

    public void syncLocalToServer(Context context, String webUrl, String email, String password, String accountType, Application app) {
        DatabaseManager.initialize(context);
        try {
            ArrayList<EventRecord> dirty = CalendarHelper.readDirtyEvents(context, email);
            ArrayList<String[]> known = DatabaseManager.getServerCalendarEvents(app, email);
            // must run before keepMatchedEvents, which reads what it writes into the records
            ArrayList<EventRecord> added = CalendarHelper.prepareEventsForUpload(dirty, known);
            ArrayList<EventRecord> changed = CalendarHelper.keepMatchedEvents(dirty, known);

            for (EventRecord event : added) {
                String serverCalendarId = event.getSyncStatus() != null ? event.getSyncStatus() : serverCalendarId(context, event.getCalendarId());
                CalendarInfo created = CalendarApi.addEvent(webUrl, email, password, ADD,
                        CalendarHelper.buildICalendar(context, event).toString(), serverCalendarId);
                if (created == null) {
                    FileLogger.getInstance().logInfo(TAG, "the server refused a new event of " + email);
                    continue;
                }
                event.setAccountName(email);
                event.setAccountType("LOCAL");
                event.setPriority(String.valueOf(created.getId()));
                event.setVisibility(created.getLastUpdateOn());
                event.setAllDay(serverCalendarId);
                event.setGuests("s");
                DatabaseManager.insertServerCalendarEventFromModel(event, app, email);
                DatabaseManager.saveServerEventId(event.getPriority(), event.getEventId(), created.getLastUpdateOn(),
                        serverCalendarId, event.getNotes(), "s", event.getCalendarId(), app, email);
                CalendarHelper.markEventClean(context, event.getEventId(), event.getCalendarId(), email, "LOCAL");
            }

            for (EventRecord event : changed) {
                CalendarInfo updated = CalendarApi.updateEvent(webUrl, email, password, UPDATE,
                        CalendarHelper.buildICalendar(context, event).toString(), event.getPriority(), event.getAllDay());
                if (updated == null) {
                    FileLogger.getInstance().logInfo(TAG, "the server refused a changed event of " + email);
                    continue;
                }
                event.setAccountName(email);
                event.setVisibility(updated.getLastUpdateOn());
                event.setGuests("s");
                DatabaseManager.updateEventByLocalId(event, app, event.getDuration());
                CalendarHelper.markEventClean(context, event.getEventId(), event.getCalendarId(), email, "LOCAL");
            }

            for (EventRecord event : CalendarHelper.buildEventsFromRemote(known, CalendarHelper.readChangedEvents(context, email))) {
                if (CalendarApi.deleteEvent(webUrl, email, password, DELETE, event.getPriority())) {
                    event.setAccountName(email);
                    DatabaseManager.deleteServerCalendarEvent(event, app);
                    CalendarHelper.deleteEventById(context, event.getEventId(), email);
                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().logError(TAG, "device to server sync of " + email + " stopped: " + e);
        }
    }

    public void syncServerToLocal(Context context, String webUrl, String email, String password, String accountType, Application app) {
        DatabaseManager.initialize(context);
        ArrayList<CalendarInfo> calendars = CalendarApi.fetchCalendars(webUrl, email, password, LIST);
        if (calendars == null) {
            FileLogger.getInstance().logInfo(TAG, "no calendars from the server for " + email);
            return;
        }
        try {
            for (CalendarInfo calendar : calendars) {
                String localCalendarId = localCalendarId(context, email, webUrl, calendar, app);
                ArrayList<EventStamp> onServer = calendar.getEvents() != null ? calendar.getEvents() : new ArrayList<EventStamp>();
                ArrayList<String[]> known = DatabaseManager.getServerEventIds(app, "", calendar.getCalendarId(), email);
                ArrayList<EventStamp> added = CalendarHelper.filterUnmatchedItems(onServer, known);
                ArrayList<EventStamp> changed = CalendarHelper.filterMatchedItems(onServer, known);
                for (EventStamp gone : CalendarHelper.collectNewRemoteItems(known, onServer)) {
                    DatabaseManager.markEventDeleted(gone, accountType, email);
                }

                JSONArray ids = new JSONArray();
                for (EventStamp stamp : added) ids.put(stamp.getId());
                for (EventStamp stamp : changed) ids.put(stamp.getId());
                if (ids.length() == 0) continue;
                for (CalendarInfo details : CalendarApi.fetchEventDetails(webUrl, email, email, password, DETAILS, ids)) {
                    String change = CalendarHelper.getChangeType(String.valueOf(details.getId()), added, changed);
                    ArrayList<EventRecord> parsed = CalendarHelper.parseCalendar(details.getDetails(), localCalendarId,
                            calendar.getCalendarId(), calendar.getCalendarName(), details.getId(), change, details.getLastUpdateOn());
                    if (parsed == null || parsed.isEmpty()) continue;
                    EventRecord event = parsed.get(0);
                    event.setAccountName(email);
                    event.setAccountType("LOCAL");
                    if ("a".equals(change)) {
                        DatabaseManager.insertServerCalendarEventFromModel(event, app, email);
                        DatabaseManager.saveServerEventId(event.getPriority(), null, details.getLastUpdateOn(),
                                calendar.getCalendarId(), calendar.getCalendarName(), change, localCalendarId, app, email);
                    } else {
                        DatabaseManager.updateServerCalendarEvent(event, app, "update_all", event.getDuration());
                    }
                }
            }
            EventInserter.insertPendingEvents(context, app, "LOCAL");
            EventUpdater.updatePendingEvents(context, app, "LOCAL");
            EventDeleter.deletePendingEvents(context, app, "LOCAL");
        } catch (Exception e) {
            FileLogger.getInstance().logError(TAG, "server to device sync of " + email + " stopped: " + e);
        }
    }

    /** The device calendar that holds the server calendar's events, made when missing. */
    private static String localCalendarId(Context context, String email, String webUrl, CalendarInfo calendar, Application app) {
        Cursor cursor = context.getContentResolver().query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + " = ? AND " + Calendars._SYNC_ID + " = ?", new String[]{email, calendar.getCalendarId()}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return String.valueOf(CalendarHelper.insertLocalCalendar(context, email, webUrl, calendar, app));
    }

    /** The server calendar of a device calendar: its _SYNC_ID. */
    private static String serverCalendarId(Context context, String localCalendarId) {
        Cursor cursor = context.getContentResolver().query(Calendars.CONTENT_URI, new String[]{Calendars._SYNC_ID},
                Calendars._ID + " = ?", new String[]{localCalendarId}, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
