/*
 * Holds one calendar event from the CalData list of a NotificationBean, as mapped by Gson.
 * @SerializedName ties each snake_case JSON key to a field, and @Expose matters only when the Gson
 * instance is built to exclude fields without it. Every value, including dates, reminder settings
 * and IDs, is kept as the text received. Nothing here parses or checks it, and a key missing from
 * the JSON leaves its field null.
 */
package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class CalDatum {

    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("reminder_time")
    private String reminderTime;
    @Expose
    @SerializedName("domain_id")
    private String domainId;
    @Expose
    @SerializedName("reminder_mail_to")
    private String reminderMailTo;
    /**
     * Arrives under "event_id", which differs from the "EVENTID" key that NotificationBean reads.
     * The two are separate fields.
     */
    @Expose
    @SerializedName("event_id")
    private String eventId;
    @Expose
    @SerializedName("reminder_popup")
    private String reminderPopup;
    @Expose
    @SerializedName("event_text")
    private String eventText;
    /**
     * Start and end dates stay as strings in whatever format the server sends. Any comparison or
     * parsing is left to callers.
     */
    @Expose
    @SerializedName("start_date")
    private String startDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getReminderMailTo() {
        return reminderMailTo;
    }

    public void setReminderMailTo(String reminderMailTo) {
        this.reminderMailTo = reminderMailTo;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getReminderPopup() {
        return reminderPopup;
    }

    public void setReminderPopup(String reminderPopup) {
        this.reminderPopup = reminderPopup;
    }

    public String getEventText() {
        return eventText;
    }

    public void setEventText(String eventText) {
        this.eventText = eventText;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
