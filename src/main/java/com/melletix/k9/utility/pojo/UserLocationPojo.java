/*
 * Carries one location record as text (date, longitude, latitude and a "useradd" string), read
 * from JSON by Gson and passed between Android components as a Parcelable. writeToParcel writes
 * the four strings in a fixed order and the Parcel constructor reads them back in that same order,
 * so the two must change together.
 */
package com.melletix.k9.utility.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UserLocationPojo implements Parcelable {
    @SerializedName(value = "date")
    @Expose
    private String date;
    /**
     * Android requires this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates empty slots.
     */
    public static final Creator<UserLocationPojo> CREATOR = new Creator<UserLocationPojo>() {
        @Override
        public UserLocationPojo createFromParcel(Parcel source) {
            return new UserLocationPojo(source);
        }

        @Override
        public UserLocationPojo[] newArray(int size) {
            return new UserLocationPojo[size];
        }
    };
    @SerializedName(value = "lon")
    @Expose
    private String lon;
    @SerializedName(value = "useradd")
    @Expose
    private String useradd;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getUseradd() {
        return useradd;
    }

    public void setUseradd(String useradd) {
        this.useradd = useradd;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @SerializedName(value = "lat")
    @Expose
    private String lat;

    /**
     * The no-argument constructor lets Gson and callers create an empty instance whose fields all
     * start null.
     */
    public UserLocationPojo() {

    }

    protected UserLocationPojo(Parcel in) {
        this.date = in.readString();
        this.lon = in.readString();
        this.useradd = in.readString();
        this.lat = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeString(this.lon);
        dest.writeString(this.useradd);
        dest.writeString(this.lat);
    }
}
