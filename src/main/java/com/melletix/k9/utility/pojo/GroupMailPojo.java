package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply to "getGrp": the mail groups of the user's domain.
 */
@Keep
public class GroupMailPojo {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("data")
    private List<GroupData> data;
    @Expose
    @SerializedName("message")
    private String message;

    public Boolean getStatus() {
        return status;
    }

    public List<GroupData> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Keep
    public static class GroupData {
        @Expose
        @SerializedName("gname")
        private String gname;
        @Expose
        @SerializedName("count")
        private int count;

        public String getGname() {
            return gname;
        }

        public int getCount() {
            return count;
        }
    }
}
