/*
 * Moves calendar data between iCalendar text, the Android calendar provider and remote sync
 * metadata. parseCalendar turns iCalendar text into an EventRecord through biweekly;
 * readDirtyEvents and readChangedEvents pull flagged provider rows into records; buildICalendar
 * turns one record into an ical4j calendar. The list helpers compare local EventStamp or
 * EventRecord lists with remote rows held as String arrays, where index 0 is always the id and
 * later indexes carry values such as a last-update value or an "s" marker. insertLocalCalendar,
 * markEventClean and deleteEventById write through a sync-adapter URI for the LOCAL account type,
 * while the two calendar deletes use the plain calendars URI.
 */
package com.dravitia.utility;

import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.TimeZoneRegistryFactory;
import net.fortuna.ical4j.model.component.VTimeZone;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.RRule;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.util.UidGenerator;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;

import biweekly.Biweekly;
import biweekly.ICalVersion;
import biweekly.ICalendar;
import biweekly.component.VEvent;
import biweekly.io.WriteContext;
import biweekly.io.scribe.property.RecurrenceRuleScribe;
import biweekly.property.TimezoneId;
import biweekly.util.Duration;

import com.dravitia.calendar.DatabaseManager;
import com.dravitia.model.CalendarInfo;
import com.dravitia.model.CalendarInfo.EventStamp;
import com.dravitia.model.EventRecord;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.SocketException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CalendarHelper {

    public static Application application;

    /**
     * Returns value unchanged, not trimmed, when it has any non-whitespace character; null, "" and
     * whitespace-only input all become "". Example: "  a " stays "  a ", while "   " becomes "".
     */
    public static String nullToEmpty(String value) {
        return value != null && value.trim().length() > 0 ? value : "";
    }

    /**
     * Builds at most one record, from the first element of calendar.getEvents(); later elements are
     * ignored. Returns null whenever parsing or reading throws, so callers must check for null.
     */
    public static ArrayList<EventRecord> parseCalendar(String isc, String local_Cal_Id, String reminder_Type, String account_Type, long sequence, String organizer, String accessLevel) {
        // Stays null if anything throws before the list is created below; a throw after that point
        // returns the still-empty list instead.
        ArrayList<EventRecord> list = null;

        byte bytes[] = isc.getBytes();
        InputStream calendarStream = new ByteArrayInputStream(bytes);


        try {
            // first() takes the first calendar found in the text; with none it yields null, the
            // next line then throws, and the outer catch absorbs it.
            ICalendar calendar = Biweekly.parse(isc).first();

            // A calendar without events makes get(0) throw, which also ends in the outer catch.
            VEvent events = (VEvent) calendar.getEvents().get(0);
            // Taken from start and end when both are present, otherwise from the event's own duration, if any.
            Duration duration = events.getDateEnd() != null && events.getDateStart() != null
                    ? Duration.fromMillis(events.getDateEnd().getValue().getTime() - events.getDateStart().getValue().getTime())
                    : (events.getDuration() != null ? events.getDuration().getValue() : null);

            RecurrenceRuleScribe au = null;
            WriteContext lCaontext = null;
            String strRecur = null;
            // Recurrence text is produced only when events.getRecurrenceRule() is present; otherwise strRecur
            // stays null and the record's rrule becomes "".
            if (events.getRecurrenceRule() != null) {
                au = new RecurrenceRuleScribe();
                // The write context targets iCalendar 2.0 and carries the parsed calendar's
                // timezone info and default zone, which the scribe consults when writing any dates
                // inside the rule.
                lCaontext = new WriteContext(ICalVersion.V2_0, calendar.getTimezoneInfo(), calendar.getTimezoneInfo().getDefaultTimezone());
                // writeText yields only the property value, such as FREQ=WEEKLY;COUNT=4, without
                // the RRULE: name.
                strRecur = au.writeText(events.getRecurrenceRule(), lCaontext);
                Log.d("Harpreet", "parseCalendar: " + strRecur);
            }


            list = new ArrayList<EventRecord>();
            EventRecord eventRecord = new EventRecord();
            // Caller arguments land in fields with other names: reminder_Type in allDay,
            // local_Cal_Id in calendarId, account_Type in notes, organizer in guests, sequence in
            // priority and accessLevel in visibility.
            eventRecord.setAllDay(reminder_Type);
            eventRecord.setCalendarId(local_Cal_Id);
            // Timezone comes from the first TimezoneId entry when its text is non-empty; otherwise
            // TimeZone.getDefault().getID() is used. A failure here is swallowed so that the rest of the
            // record is still filled.
            try {
                List<TimezoneId> organizer2 = events.getProperties(TimezoneId.class);
                if (organizer2 != null && organizer2.size() > 0) {
                    if (!TextUtils.isEmpty(organizer2.get(0).getValue())) {
                        eventRecord.setEventTimezone(organizer2.get(0).getValue());
                    } else {
                        // TimeZone here is the ical4j subclass; getDefault is the static inherited
                        // from java.util.TimeZone, so this gives the device's default zone id.
                        eventRecord.setEventTimezone(TimeZone.getDefault().getID());
                    }
                } else {
                    eventRecord.setEventTimezone(TimeZone.getDefault().getID());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            eventRecord.setNotes(account_Type);
            eventRecord.setGuests(organizer);
            // The long becomes its decimal text, e.g. 3 gives "3".
            eventRecord.setPriority(sequence + "");
            // Title and createdOn are both set from events.getSummary().getValue().
            eventRecord.setTitle(events.getSummary() != null ? events.getSummary().getValue() : "");
            eventRecord.setCreatedOn(events.getSummary() != null ? events.getSummary().getValue() : "");
            eventRecord.setRrule(TextUtils.isEmpty(strRecur) ? "" : strRecur);

            // Raw components keep the date and time fields as written in the source text rather
            // than a converted instant; the first flag adds the time only for date-time values,
            // and false picks the basic form without separators, so a date-only start yields just
            // the eight-digit date. An absent start or end gives "".
            String dTStart = events.getDateStart() != null ? events.getDateStart().getValue().getRawComponents().toString(events.getDateStart().getValue().hasTime(), false) : "";
            String dtEnd = events.getDateEnd() != null ? events.getDateEnd().getValue().getRawComponents().toString(events.getDateEnd().getValue().hasTime(), false) : "";


            eventRecord.setDtStart(dTStart);
            eventRecord.setDtEnd(dtEnd);
            eventRecord.setVisibility(accessLevel);
            // Example: a start at 10:00 and an end at 11:30 differ by 5,400,000 ms, stored as that
            // ninety-minute duration's text; with neither an end nor a DURATION property the field
            // is left unset.
            if (duration != null) {
                eventRecord.setDuration(duration.toString());
            }
            eventRecord.setEventLocation(events.getLocation() != null ? events.getLocation().getValue() : "");


            list.add(eventRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Joins the current day of month without zero padding, the short month name in the default
     * locale and the year with hyphens and appends ".txt", so the fifth of a month gives a name
     * starting "5-".
     */
    public static String dateFileName() {
        Calendar calendar = Calendar.getInstance();
        String fileName = calendar.get(Calendar.DATE) + "-" + calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()) + "-" + calendar.get(Calendar.YEAR) + ".txt";
        return fileName;
    }


    /**
     * Creates a calendar row owned by ACCOUNT_NAME with account type LOCAL and returns its
     * provider id. The display name takes the form calendarName + "-" + ACCOUNT_NAME, which
     * deleteCalendarByName rebuilds, and _SYNC_ID holds the device calendar id that
     * deleteCalendarsBySyncId matches.
     */
    public static long insertLocalCalendar(Context context, String ACCOUNT_NAME,
                                           String WEB_URL, CalendarInfo device_calendar_info,
                                           Application application) {
        String timeZone = TimeZone.getDefault().getID();
        ContentValues localValues = new ContentValues();
        localValues.put(Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        localValues.put(Calendars.NAME, device_calendar_info.getCalendarName());
        localValues.put(Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        localValues.put(Calendars.ACCOUNT_TYPE, "LOCAL");
        localValues.put(Calendars.CALENDAR_DISPLAY_NAME, device_calendar_info.getCalendarName() + "-" + ACCOUNT_NAME);
        localValues.put(Calendars.VISIBLE, 1);
        localValues.put(Calendars.CALENDAR_COLOR, Color.RED);
        localValues.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        localValues.put(Calendars.SYNC_EVENTS, 1);
        localValues.put(Calendars.DIRTY, 0);
        localValues.put(Calendars.CALENDAR_TIME_ZONE, timeZone);
        localValues.put(Calendars.CAN_ORGANIZER_RESPOND, 0);
        localValues.put(Calendars.VISIBLE, 1);
        localValues.put(Calendars._SYNC_ID, device_calendar_info.getCalendarId());
        // Only a sync adapter may insert calendars, so the URI carries CALLER_IS_SYNCADAPTER plus
        // the same account name and type as the values; without them the provider rejects the
        // insert.
        Uri calUri = Calendars.CONTENT_URI;
        calUri = calUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL")
                .build();
        Uri calLocalUri = context.getContentResolver().insert(calUri, localValues);
        // The new row's id is the last segment of the returned URI, e.g. a URI ending in
        // /calendars/7 gives 7.
        long local_Cal_ID = Long.parseLong(calLocalUri.getLastPathSegment());
        System.out.println("LOCAL local_Cal_ID IS >" + local_Cal_ID);
        return local_Cal_ID;
    }


    // "a" if the id is in the local list, else "u" if it is in the main list
    public static String getChangeType(String calendarId, ArrayList<EventStamp> localUpdate, ArrayList<EventStamp> mainUpdate) {
        // The local list is scanned first, so an id present in both lists yields "a"; an id in
        // neither yields null. Ids are compared with equals, so the match is exact and
        // case-sensitive.
        int k;
        for (k = 0; k < localUpdate.size(); k++) {
            EventStamp localEvent = localUpdate.get(k);
            if (localEvent.getId().equals(calendarId)) {
                return "a";
            }
        }
        for (k = 0; k < mainUpdate.size(); k++) {
            EventStamp mainEvent = mainUpdate.get(k);
            if (mainEvent.getId().equals(calendarId)) {
                return "u";
            }
        }
        return null;
    }

    /**
     * Keeps, in l's order, the local stamps whose id appears in remoteData with a different
     * last-update value, the row holding the id at index 0 and that value at index 1; stamps
     * missing from remoteData or with an equal value are dropped.
     */
    public static ArrayList<EventStamp> filterMatchedItems(ArrayList<EventStamp> l, ArrayList<String[]> remoteData) {
        ArrayList<EventStamp> listInfo = new ArrayList<EventStamp>();
        int k;
        for (k = 0; k < l.size(); k++) {
            EventStamp ev = l.get(k);
            EventStamp temp = findChangedRemote(ev, remoteData);
            if (temp != null) {
                listInfo.add(temp);
            }
        }
        return listInfo;
    }

    public static EventStamp findChangedRemote(EventStamp ev, ArrayList<String[]> remoteData) {
        for (String remote[] : remoteData) {
            if (remote[0].equals(ev.getId())) {
                // Example: for a stamp with id "7" and last update "100", the row {"7","100"}
                // alone gives null and {"7","120"} returns the stamp. A matching row with an equal
                // value does not stop the scan, so a later row with the same id and a different
                // value still counts.
                if (!remote[1].equals(ev.getLastUpdateOn())) {
                    return ev;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new stamp for each remote row whose id has no local stamp and whose index 2 equals
     * "s", with the row's index 1 as lastUpdateOn. Example: {"9","150","s"} with no local "9"
     * yields a stamp with id "9" and "150"; {"9","150","t"} yields nothing. Repeated rows give
     * repeated stamps.
     */
    public static ArrayList<EventStamp> collectNewRemoteItems(ArrayList<String[]> key, ArrayList<EventStamp> lm) {
        ArrayList<EventStamp> listItems = new ArrayList<EventStamp>();
        int k;
        for (k = 0; k < key.size(); k++) {
            String eachItems[] = key.get(k);
            EventStamp temp = findItemById(eachItems, lm);
            if (temp == null) {
                if (eachItems[2].equals("s")) {
                    EventStamp obj = new EventStamp();
                    obj.setId(eachItems[0]);
                    obj.setLastUpdateOn(eachItems[1]);
                    listItems.add(obj);
                }
            }
        }
        return listItems;
    }

    /**
     * Returns the first stamp whose id equals value[0], or null.
     */
    public static EventStamp findItemById(String[] value, ArrayList<EventStamp> values) {
        for (EventStamp eventStamp : values) {

            if (eventStamp.getId().equals(value[0])) {
                return eventStamp;
            }
        }
        return null;
    }

    /**
     * Keeps, in l's order, the local stamps whose id appears at index 0 of no row in key.
     */
    public static ArrayList<EventStamp> filterUnmatchedItems(ArrayList<EventStamp> l, ArrayList<String[]> key) {
        ArrayList<EventStamp> listLocalStamp = new ArrayList<EventStamp>();
        int k;
        for (k = 0; k < l.size(); k++) {
            EventStamp temp = l.get(k);
            EventStamp ev = findRemoteById(temp, key);
            if (ev == null) {
                listLocalStamp.add(temp);
            }
        }
        return listLocalStamp;
    }

    /**
     * Returns the local stamp itself, not the row, so callers use the result only as a found or
     * not-found signal.
     */
    public static EventStamp findRemoteById(EventStamp temp, ArrayList<String[]> key) {
        for (String[] str : key) {
            if (str[0].equals(temp.getId())) {
                return temp;
            }
        }
        return null;
    }

    /**
     * Returns the events whose eventId matches index 0 of no mainMeta row, each given guests "a";
     * when DatabaseManager.getCalendarIdForLocal returns non-null for the account and calendar id,
     * that value goes into both syncStatus and allDay. The lookup is reassigned on every pass, so
     * one event's value never carries into the next. Matching events are left out but still
     * changed, because findRemoteEntry copies the row's index 3 into their allDay.
     */
    public static ArrayList<EventRecord> prepareEventsForUpload(ArrayList<EventRecord> values, ArrayList<String[]> mainMeta) {
        ArrayList<EventRecord> listNeedToUpload = new ArrayList<EventRecord>();
        int k;
        String timeZoneValue = "";
        for (k = 0; k < values.size(); k++) {
            EventRecord event = values.get(k);
            EventRecord result = findRemoteEntry(event, mainMeta);
            if (result == null) {
                event.setGuests("a");

                timeZoneValue = DatabaseManager.getCalendarIdForLocal(event.getAccountName(), event.getCalendarId());
                if (timeZoneValue != null) {
                    event.setSyncStatus(timeZoneValue);
                    event.setAllDay(timeZoneValue);
                }
                listNeedToUpload.add(event);
            }
        }
        return listNeedToUpload;
    }

    /**
     * Returns, in input order, the events for which applyRemoteUpdate found a row; these are the
     * same objects, already updated in place.
     */
    public static ArrayList<EventRecord> keepMatchedEvents(ArrayList<EventRecord> values, ArrayList<String[]> mainMeta) {
        ArrayList<EventRecord> listUpdateEvent = new ArrayList<EventRecord>();
        int k;
        for (k = 0; k < values.size(); k++) {
            EventRecord event = values.get(k);
            EventRecord result = applyRemoteUpdate(event, mainMeta);
            if (result != null) {
                listUpdateEvent.add(event);
            }
        }
        return listUpdateEvent;
    }

    /**
     * Matches on index 0 equal to eventId together with a non-empty index 2; rows whose index 2 is
     * null or empty are passed over and the scan continues. A match copies index 1 to visibility,
     * index 2 to priority and index 9 to guests, so matched rows need at least ten elements or
     * ArrayIndexOutOfBoundsException follows.
     */
    private static EventRecord applyRemoteUpdate(EventRecord event, ArrayList<String[]> mainMeta) {
        for (String list[] : mainMeta) {
            if (list[0].equals(event.getEventId()) && list[2] != null && list[2].length() > 0) {
                event.setVisibility(list[1]);
                event.setPriority(list[2]);
                event.setGuests(list[9]);
                return event;
            }
        }
        return null;
    }

    /**
     * The first row with the same id wins; its index 3 is copied into allDay before the event is
     * returned, so such rows need at least four elements.
     */
    private static EventRecord findRemoteEntry(EventRecord event, ArrayList<String[]> mainMeta) {
        for (String list[] : mainMeta) {
            if (list[0].equals(event.getEventId())) {
                event.setAllDay(list[3]);
                return event;
            }
        }

        return null;

    }


    /**
     * Reads every column of the events for accountName whose dirty flag is 1 and deleted flag is
     * 0, meaning rows changed on the device and still present, into records. A null cursor gives
     * an empty list, and the cursor is closed after the loop. Most text goes through nullToEmpty,
     * but rrule, account name and notes are stored as read and may be null.
     */
    @SuppressLint("MissingPermission")
    public static ArrayList<EventRecord> readDirtyEvents(Context context, String accountName) {
        ArrayList<EventRecord> listDirtyEvents = new ArrayList<EventRecord>();
        // Binds in order to account_name, dirty = "1" and deleted = "0".
        String[] args = {accountName, "1", "0"};
        Cursor phoneEvents = context.getApplicationContext().getContentResolver().query(Events.CONTENT_URI, null, "account_name = ? AND dirty = ? AND deleted" + " = ? ", args, null);
        System.out.println(phoneEvents);
        Log.e("getPhoneEVents", "" + (phoneEvents != null ? phoneEvents.getCount() : 0));
        EventRecord er;
        if (phoneEvents != null) {
            while (phoneEvents.moveToNext()) {
                Log.e("getPhoneEVents", "True - " + phoneEvents.getCount());
                er = new EventRecord();
                String eventId = phoneEvents.getString(phoneEvents.getColumnIndex("_id"));
                String title = phoneEvents.getString(phoneEvents.getColumnIndex("title"));
                String calendarId = phoneEvents.getString(phoneEvents.getColumnIndex("calendar_id"));
                String description = phoneEvents.getString(phoneEvents.getColumnIndex("description"));
                String eventLocation = phoneEvents.getString(phoneEvents.getColumnIndex("eventLocation"));
                // dtstart and dtend are the provider's epoch-millisecond values read as text,
                // which buildICalendar later parses with Long.parseLong; dtend is often null for
                // recurring events and then becomes "".
                String dtStart = phoneEvents.getString(phoneEvents.getColumnIndex("dtstart"));
                String dtEnd = phoneEvents.getString(phoneEvents.getColumnIndex("dtend"));
                Log.e("DTSTART AND DTEND:", "DTSTART:" + dtStart + " , DTEND: " + dtEnd);
                Log.e("DTSTART AND DTEND:", "DTSTART:" + dtStart + " , DTEND: " + dtEnd);
                String reminderTag = phoneEvents.getString(phoneEvents.getColumnIndex("allDay"));
                String status = phoneEvents.getString(phoneEvents.getColumnIndex("availability"));
                String rTimeZone = phoneEvents.getString(phoneEvents.getColumnIndex("eventTimezone"));
                String rdate = phoneEvents.getString(phoneEvents.getColumnIndex("rdate"));
                String Rrule = phoneEvents.getString(phoneEvents.getColumnIndex("rrule"));
                if (!TextUtils.isEmpty(Rrule)) {
                    Log.e("getphoneEvents : Rrule ", Rrule);
                }
                String organizer = phoneEvents.getString(phoneEvents.getColumnIndex("organizer"));
                String account_name = phoneEvents.getString(phoneEvents.getColumnIndex("account_name"));
                // calendar_displayName is a calendar column joined into Events queries; it is kept
                // as the record's notes.
                String note = phoneEvents.getString(phoneEvents.getColumnIndex("calendar_displayName"));
                // The sequence comes from the dirty column, which the selection fixes at 1.
                long priority = phoneEvents.getLong(phoneEvents.getColumnIndex("dirty"));
                er.setSequence(priority);
                er.setAccountName(account_name);
                er.setNotes(note);
                er.setEventId(nullToEmpty(eventId));
                er.setTitle(nullToEmpty(title));
                er.setCalendarId(nullToEmpty(calendarId));
                er.setDescription(nullToEmpty(description));
                er.setEventLocation(nullToEmpty(eventLocation));
                er.setDtStart(nullToEmpty(dtStart));
                er.setDtEnd(nullToEmpty(dtEnd));
                er.setReminderTag(nullToEmpty(reminderTag));
                er.setStatus(nullToEmpty(status));
                er.setEventTimezone(nullToEmpty(rTimeZone));
                er.setRdate(nullToEmpty(rdate));
                er.setRrule(Rrule);
                er.setOrganizer(nullToEmpty(organizer));
                listDirtyEvents.add(er);
                System.out.println(eventId + "," + title);
            }
            phoneEvents.close();
        }
        return listDirtyEvents;
    }

    /**
     * Reads the same columns as readDirtyEvents, but the selection asks for deleted = 1, so it
     * returns rows of that account that are dirty and marked deleted yet still held by the
     * provider.
     */
    @SuppressLint("MissingPermission")
    public static ArrayList<EventRecord> readChangedEvents(Context context, String accountName) {
        ArrayList<EventRecord> listChangedEvent = new ArrayList<EventRecord>();
        String[] args = {accountName, "1", "1"};
        Cursor phoneEvents = context.getApplicationContext().getContentResolver().query(Events.CONTENT_URI, null, "account_name = ? AND dirty = ? AND deleted" + " = ? ", args, null);
        System.out.println(phoneEvents);
        System.out.println(phoneEvents);
        EventRecord er;
        if (phoneEvents != null) {
            while (phoneEvents.moveToNext()) {
                er = new EventRecord();
                String eventId = phoneEvents.getString(phoneEvents.getColumnIndex("_id"));
                String title = phoneEvents.getString(phoneEvents.getColumnIndex("title"));
                String calendarId = phoneEvents.getString(phoneEvents.getColumnIndex("calendar_id"));
                String description = phoneEvents.getString(phoneEvents.getColumnIndex("description"));
                String eventLocation = phoneEvents.getString(phoneEvents.getColumnIndex("eventLocation"));
                String dtStart = phoneEvents.getString(phoneEvents.getColumnIndex("dtstart"));
                String dtEnd = phoneEvents.getString(phoneEvents.getColumnIndex("dtend"));
                String reminderTag = phoneEvents.getString(phoneEvents.getColumnIndex("allDay"));
                String status = phoneEvents.getString(phoneEvents.getColumnIndex("availability"));
                String rTimeZone = phoneEvents.getString(phoneEvents.getColumnIndex("eventTimezone"));
                String rdate = phoneEvents.getString(phoneEvents.getColumnIndex("rdate"));
                String Rrule = phoneEvents.getString(phoneEvents.getColumnIndex("rrule"));
                String organizer = phoneEvents.getString(phoneEvents.getColumnIndex("organizer"));
                String account_name = phoneEvents.getString(phoneEvents.getColumnIndex("account_name"));
                String note = phoneEvents.getString(phoneEvents.getColumnIndex("calendar_displayName"));
                long priority = phoneEvents.getLong(phoneEvents.getColumnIndex("dirty"));
                er.setSequence(priority);
                er.setAccountName(account_name);
                er.setNotes(note);
                er.setEventId(nullToEmpty(eventId));
                er.setTitle(nullToEmpty(title));
                er.setAllDay(nullToEmpty(calendarId));
                er.setDescription(nullToEmpty(description));
                er.setEventLocation(nullToEmpty(eventLocation));
                er.setDtStart(nullToEmpty(dtStart));
                er.setDtEnd(nullToEmpty(dtEnd));
                er.setReminderTag(nullToEmpty(reminderTag));
                er.setStatus(nullToEmpty(status));
                er.setEventTimezone(nullToEmpty(rTimeZone));
                er.setRdate(nullToEmpty(rdate));
                er.setRrule(Rrule);
                er.setOrganizer(nullToEmpty(organizer));
                listChangedEvent.add(er);
                System.out.println(eventId + "," + title);
            }
            phoneEvents.close();
        }
        return listChangedEvent;
    }

    /**
     * For each remote row whose index 0 equals the eventId of an active event, builds a new record
     * from the row alone: index 1 visibility, index 2 priority, index 3 allDay. The matched active
     * event serves only as a presence check and is not changed. Output follows remoteData order,
     * and repeated rows give repeated records.
     */
    public static ArrayList<EventRecord> buildEventsFromRemote(ArrayList<String[]> remoteData, ArrayList<EventRecord> activeEvents) {
        ArrayList<EventRecord> listEvents = new ArrayList<EventRecord>();
        int k;
        String val[];
        for (k = 0; k < remoteData.size(); k++) {
            val = remoteData.get(k);
            EventRecord ev = findEventById(val, activeEvents);
            if (ev != null) {
                EventRecord event = new EventRecord();
                event.setEventId(val[0]);
                event.setVisibility(val[1]);
                event.setPriority(val[2]);
                event.setAllDay(val[3]);
                listEvents.add(event);
            }
        }
        return listEvents;
    }

    /**
     * Returns the first record whose eventId equals val[0], or null.
     */
    private static EventRecord findEventById(String[] val, ArrayList<EventRecord> activeEvents) {
        for (EventRecord eventRecord : activeEvents) {
            if (eventRecord.getEventId().equals(val[0])) {
                return eventRecord;
            }
        }
        return null;
    }

    /**
     * Clears the dirty flag and writes eventId into _SYNC_ID for the row matching both _ID and
     * calendar id. Only a sync adapter may write these columns, hence the CALLER_IS_SYNCADAPTER
     * URI with the account name and LOCAL type. Returns the number of updated rows, or -1 when
     * none matched.
     */
    public static int markEventClean(Context context, String eventId, String calId, String accountName, String calenderSyncId) {
        int value = -1;
        ContentResolver contentResoverProvider = context.getContentResolver();
        ContentValues cvEdit = new ContentValues();
        cvEdit.put(Events.DIRTY, 0);
        cvEdit.put(Events._SYNC_ID, eventId);
        Uri uri = Events.CONTENT_URI;
        uri = uri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL")
                .build();
        int updateCount = contentResoverProvider.update(uri, cvEdit, Events._ID + "=? and " + Events.CALENDAR_ID + "=?", new String[]{eventId, calId});
        if (updateCount > 0) {
            System.out.println("update sucessfully dirty flag");
            value = updateCount;
        } else {
            System.out.println("update failed dirty flag");
        }
        return value;
    }


    /**
     * Turns one record into an ical4j calendar holding a single VEvent. dtStart must be numeric
     * epoch milliseconds, as Long.parseLong throws otherwise, and a non-empty dtEnd is parsed the
     * same way.
     */
    public static net.fortuna.ical4j.model.Calendar buildICalendar(Context context, EventRecord er) {
        CalendarInfo dbInfo;
        dbInfo = new CalendarInfo();
        // Looks up ical4j's VTimeZone for the device default zone id; only its TZID property is
        // attached to the event, not the component itself.
        VTimeZone tZoneComStr = TimeZoneRegistryFactory.getInstance().createRegistry().getTimeZone(TimeZone.getDefault().getID()).getVTimeZone();

        Time timeDTStart = new Time();
        timeDTStart.set(Long.parseLong(er.getDtStart()));
        // Moves the broken-down fields to the device zone before toMillis(false) turns them back
        // into the instant given to the ical4j DateTime.
        timeDTStart.switchTimezone(TimeZone.getDefault().getID());
        long t1 = timeDTStart.toMillis(false);

        java.text.DateFormat df = DateFormat.getDateFormat(context);

        DateTime dtStart = new DateTime(t1);
        net.fortuna.ical4j.model.component.VEvent vEvent = null;
        if (!TextUtils.isEmpty(er.getDtEnd())) {
            Time timeDTend = new Time();
            timeDTend.set(Long.parseLong(er.getDtEnd()));
            timeDTend.switchTimezone(TimeZone.getDefault().getID());
            long t2 = timeDTend.toMillis(false);

            DateTime dtEnd = new DateTime(t2);

            // With an end present, the event is built from start, end and the title as its
            // summary.
            vEvent = new net.fortuna.ical4j.model.component.VEvent(dtStart, dtEnd, er.getTitle());
            vEvent.getProperties().add(tZoneComStr.getTimeZoneId());
        }
        // When an rrule is present, it is added to the event built from dtEnd; without dtEnd the
        // event is built from dtStart alone.
        if (!TextUtils.isEmpty(er.getRrule())) {
            try {
                // new RRule parses the rule text; a ParseException leaves the rule out but keeps
                // any event already built.
                RRule rrule1 = new RRule(er.getRrule());
                if (vEvent == null) {
                    vEvent = new net.fortuna.ical4j.model.component.VEvent(dtStart, er.getTitle());
                    vEvent.getProperties().add(tZoneComStr.getTimeZoneId());
                }
                vEvent.getProperties().add(rrule1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (!TextUtils.isEmpty(er.getDescription())) {
            vEvent.getProperties().add(new Description(er.getDescription()));
        }
        if (!TextUtils.isEmpty(er.getEventLocation())) {
            vEvent.getProperties().add(new Location(er.getEventLocation()));
        }
        try {
            // UidGenerator's constructor can throw SocketException, and in that case the event is
            // left without a UID.
            UidGenerator uidGenerator = new UidGenerator("uidGen");
            Uid uid = uidGenerator.generateUid();
            vEvent.getProperties().add(uid);
        } catch (SocketException e) {
            e.printStackTrace();
        }

        net.fortuna.ical4j.model.Calendar calendar = new net.fortuna.ical4j.model.Calendar();
        // The calendar gets a fixed PRODID and CALSCALE:GREGORIAN, and the event is its only
        // component.
        calendar.getProperties().add(new ProdId("-//Events Calendar Xgen//iCal4j 1.0//EN"));
        calendar.getProperties().add(CalScale.GREGORIAN);
        calendar.getComponents().add(vEvent);
        return calendar;
    }

    /**
     * Deletes calendar rows whose _SYNC_ID equals calSycId, the value insertLocalCalendar stores
     * from the device calendar id; the plain calendars URI is used, without sync-adapter
     * parameters.
     */
    public static void deleteCalendarsBySyncId(Context context, String calSycId) {
        context.getContentResolver().delete(
                Calendars.CONTENT_URI,
                Calendars._SYNC_ID + "= ?",
                new String[]{calSycId}
        );
    }

    /**
     * Through the sync-adapter URI the provider removes the row outright instead of only setting
     * its deleted flag, so it no longer appears in readChangedEvents.
     */
    public static void deleteEventById(Context context, String eventId, String accountName) {
        Uri uri = Events.CONTENT_URI;
        uri = uri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL")
                .build();
        context.getContentResolver().delete(uri, Events._ID + "= ?", new String[]{eventId});
    }

    /**
     * Rebuilds the display name in insertLocalCalendar's form, name + "-" + account, e.g. "Work"
     * and "acct" give "Work-acct", and deletes every calendar with exactly that display name.
     */
    public static void deleteCalendarByName(Context context, String title_of_calendar, String accountName) {
        String selection = Calendars.CALENDAR_DISPLAY_NAME + "= ?";
        String[] selectionArgs = new String[]{title_of_calendar + "-" + accountName};
        Uri uri = Calendars.CONTENT_URI;
        context.getContentResolver().delete(uri, selection, selectionArgs);
    }
}
