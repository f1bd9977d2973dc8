package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to "getAttendanceStandEntime": a day's start and end, times in GMT
 * ("yyyy-MM-dd HH:mm:ss"), locations as "lat,lon".
 */
@Keep
public class AttendanceHistoryPojo {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("start_address")
    private String startAddress;
    @Expose
    @SerializedName("end_address")
    private String endAddress;
    @Expose
    @SerializedName("start_location")
    private String startLocation;
    @Expose
    @SerializedName("end_location")
    private String endLocation;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }
}
