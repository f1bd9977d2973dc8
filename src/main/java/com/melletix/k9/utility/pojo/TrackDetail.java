/*
 * Holds the work-hour tracking settings as mapped by Gson. The six JSON keys match the tracking
 * fields of NotificationBean, but here every value, including "User_id", is kept as a String. A
 * key missing from the JSON leaves its field null, and no value is parsed or checked. toString
 * prints all six fields, including markAttendance, whose setter comes after toString.
 */
package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class TrackDetail {

    @Expose
    @SerializedName("capture_location")
    private String captureLocation;
    @Expose
    @SerializedName("working_hour_end")
    private String workingHourEnd;
    @Expose
    @SerializedName("working_hour_start")
    private String workingHourStart;
    /**
     * Unlike the Integer userId in NotificationBean, a String accepts any value the server sends
     * under "User_id".
     */
    @Expose
    @SerializedName("User_id")
    private String userId;
    /**
     * Kept as text. Converting it to a number is left to callers, and a null or non-numeric value
     * fails that conversion.
     */
    @Expose
    @SerializedName("data_capture_interval")
    private String dataCaptureInterval;
    @Expose
    @SerializedName("mark_attendance")
    private String markAttendance;

    public String getCaptureLocation() {
        return captureLocation;
    }

    public void setCaptureLocation(String captureLocation) {
        this.captureLocation = captureLocation;
    }

    public String getWorkingHourEnd() {
        return workingHourEnd;
    }

    public void setWorkingHourEnd(String workingHourEnd) {
        this.workingHourEnd = workingHourEnd;
    }

    public String getWorkingHourStart() {
        return workingHourStart;
    }

    public void setWorkingHourStart(String workingHourStart) {
        this.workingHourStart = workingHourStart;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDataCaptureInterval() {
        return dataCaptureInterval;
    }

    public void setDataCaptureInterval(String dataCaptureInterval) {
        this.dataCaptureInterval = dataCaptureInterval;
    }

    public String getMarkAttendance() {
        return markAttendance;
    }

    /**
     * Prints the fields in declaration order, quoted, with null shown as the word null.
     */
    @Override
    public String toString() {
        return "TrackDetail{" +
                "captureLocation='" + captureLocation + '\'' +
                ", workingHourEnd='" + workingHourEnd + '\'' +
                ", workingHourStart='" + workingHourStart + '\'' +
                ", userId='" + userId + '\'' +
                ", dataCaptureInterval='" + dataCaptureInterval + '\'' +
                ", markAttendance='" + markAttendance + '\'' +
                '}';
    }

    public void setMarkAttendance(String markAttendance) {
        this.markAttendance = markAttendance;
    }
}
