/*
 * Holds one event row from the app database as plain text fields. EventInserter, EventUpdater and
 * EventDeleter read it to write, rewrite or delete the matching row in the device calendar
 * provider. Every value, including times, flags and ids, is kept as a String and converted where
 * it is used.
 */
package com.dravitia.model;

public class EventRecord {
    /**
     * Account name and type go into the sync-adapter URI, and the name is also stored as the event
     * ORGANIZER on insert.
     */
    private String accountName;
    private String accountType;
    private String createdOn;
    private String title;
    private String priority;
    /**
     * Copied into the provider's DURATION column on update.
     */
    private String duration;
    private String description;
    private String visibility;
    /**
     * Provider row id. It is used as _ID in update and delete selections, parsed with
     * Long.parseLong when deleting, and replaced by the new row id after an insert.
     */
    private String eventId;
    /**
     * iCalendar text, 8 characters (yyyyMMdd) for an all-day date and otherwise yyyyMMdd'T'HHmmss,
     * optionally ending in "Z" for UTC; parsed by EventInserter.parseICalDate.
     */
    private String dtStart;
    private String dtEnd;
    private String rrule;
    private String rdate;
    private String eventLocation;
    /**
     * Zone ID applied to date-times without a trailing "Z"; an unrecognized ID is read as GMT.
     */
    private String eventTimezone;
    private String organizer;
    private String reminderTag;
    private String transparency;
    private String status;
    private String syncStatus;
    private String access;
    private String busy;
    /**
     * Integer text, parsed with Integer.parseInt before a delete; non-numeric text throws
     * NumberFormatException there.
     */
    private String allDay;
    /**
     * Set to "s" by the inserter and the updater after a successful device write, before the
     * record is saved again.
     */
    private String guests;
    /**
     * Passed to insertEvent in its guests parameter.
     */
    private String notes;
    /**
     * Text id of the provider calendar; it is written to CALENDAR_ID and matched in the update
     * selection.
     */
    private String calendarId;
    private String reminders;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    private long sequence;

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public String getGuests() {
        return guests;
    }

    public void setGuests(String guests) {
        this.guests = guests;
    }

    public String getReminders() {
        return reminders;
    }

    public void setReminders(String reminders) {
        this.reminders = reminders;
    }

    public String getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getDtStart() {
        return dtStart;
    }

    public void setDtStart(String dtStart) {
        this.dtStart = dtStart;
    }

    public String getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(String dtEnd) {
        this.dtEnd = dtEnd;
    }

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getReminderTag() {
        return reminderTag;
    }

    public void setReminderTag(String reminderTag) {
        this.reminderTag = reminderTag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransparency() {
        return transparency;
    }

    public void setTransparency(String transparency) {
        this.transparency = transparency;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getBusy() {
        return busy;
    }

    public void setBusy(String busy) {
        this.busy = busy;
    }

    public String getAllDay() {
        return allDay;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
