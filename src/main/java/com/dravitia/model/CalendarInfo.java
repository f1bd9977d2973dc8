/*
 * Holds one calendar or one event as CalendarApi builds it. Listings fill calendarId, calendarName
 * and the event stamps, while detail, add and update replies fill id, details, lastUpdateOn and
 * email. Fields a reply does not set stay null, or 0 for id.
 */
package com.dravitia.model;

import java.util.ArrayList;

public class CalendarInfo {


    private String details;
    private String lastUpdateOn;
    private String email;
    private String calendarId;
    /**
     * Null unless fetchCalendars read at least one event for this calendar.
     */
    private ArrayList<EventStamp> events;

    public ArrayList<EventStamp> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<EventStamp> events) {
        this.events = events;
    }

    private String calendarName;

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCalendarName() {
        return calendarName;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private long id;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getLastUpdateOn() {
        return lastUpdateOn;
    }

    public void setLastUpdateOn(String lastUpdateOn) {
        this.lastUpdateOn = lastUpdateOn;
    }

    /**
     * Id and last-update text of one event in a calendar listing, reachable both as public fields
     * and through the accessors.
     */
    public static class EventStamp {
        public String lastUpdateOn;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLastUpdateOn() {
            return lastUpdateOn;
        }

        public void setLastUpdateOn(String lastUpdateOn) {
            this.lastUpdateOn = lastUpdateOn;
        }

        public String id;
    }
}
