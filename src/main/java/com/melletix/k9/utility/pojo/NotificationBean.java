/*
 * Holds the payload of one notification as mapped by Gson. One class covers several kinds of
 * message: a general Msg and Type, work-hour tracking settings, a list of calendar events, mail
 * header fields and a tracking status. Any field whose key is absent from a payload stays null.
 * rowId and rcvdDate have neither annotation, so a Gson instance that requires @Expose skips them,
 * and they are set through their setters.
 */
package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class NotificationBean {

    @Expose
    @SerializedName("Msg")
    private String msg;

    /**
     * A boxed Integer that is null when "Type" is absent, so unboxing it to int without a check
     * throws.
     */
    @Expose
    @SerializedName("Type")
    private Integer type;

    // Work hour tracking Data
    @Expose
    @SerializedName("User_id")
    private Integer userId;

    @Expose
    @SerializedName("working_hour_start")
    private String workingHourStart;

    @Expose
    @SerializedName("data_capture_interval")
    private String dataCaptureInterval;

    @Expose
    @SerializedName("capture_location")
    private String captureLocation;

    /**
     * Read from "emailId", which is separate from the "email_address" key stored in emailAddress.
     */
    @Expose
    @SerializedName("emailId")
    private String emailId;

    @Expose
    @SerializedName("working_hour_end")
    private String workingHourEnd;


    /**
     * Gson matches keys case-sensitively, so "Status" fills this field and lowercase "status"
     * fills trackingStatus. The two keys never overwrite each other.
     */
    @Expose
    @SerializedName("Status")
    private String status;
    

    @Expose
    @SerializedName("mark_attendance")
    private String markAttendance;

    @Expose
    @SerializedName("email_address")
    private String emailAddress;

    @Expose
    @SerializedName("EVENTID")
    private String eVENTID;

    /**
     * Stays null, not an empty list, when "CalData" is absent, so getCalData callers must check
     * for null before iterating.
     */
    @Expose
    @SerializedName("CalData")
    private List<CalDatum> calData = null;

    @Expose
    @SerializedName("From")
    private String from;

    @Expose
    @SerializedName("To")
    private String to;

    @Expose
    @SerializedName("Subject")
    private String subject;

    @Expose
    @SerializedName("MailId")
    private String mailId;

    /**
     * Read from the lowercase "status" key, unlike the status field above.
     */
    @Expose
    @SerializedName("status")
    private String trackingStatus;

    /**
     * A primitive long that defaults to 0, so a bean that has not been given a row ID reads back
     * as 0, not null.
     */
    private long rowId;
    private String rcvdDate;


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getWorkingHourStart() {
        return workingHourStart;
    }

    public void setWorkingHourStart(String workingHourStart) {
        this.workingHourStart = workingHourStart;
    }

    public String getDataCaptureInterval() {
        return dataCaptureInterval;
    }

    public void setDataCaptureInterval(String dataCaptureInterval) {
        this.dataCaptureInterval = dataCaptureInterval;
    }

    public String getCaptureLocation() {
        return captureLocation;
    }

    public void setCaptureLocation(String captureLocation) {
        this.captureLocation = captureLocation;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getWorkingHourEnd() {
        return workingHourEnd;
    }

    public void setWorkingHourEnd(String workingHourEnd) {
        this.workingHourEnd = workingHourEnd;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMarkAttendance() {
        return markAttendance;
    }

    public void setMarkAttendance(String markAttendance) {
        this.markAttendance = markAttendance;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEVENTID() {
        return eVENTID;
    }

    public void setEVENTID(String eVENTID) {
        this.eVENTID = eVENTID;
    }

    public List<CalDatum> getCalData() {
        return calData;
    }

    public void setCalData(List<CalDatum> calData) {
        this.calData = calData;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getTrackingStatus() {
        return trackingStatus;
    }

    public void setTrackingStatus(String trackingStatus) {
        this.trackingStatus = trackingStatus;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getRcvdDate() {
        return rcvdDate;
    }

    public void setRcvdDate(String rcvdDate) {
        this.rcvdDate = rcvdDate;
    }

}
