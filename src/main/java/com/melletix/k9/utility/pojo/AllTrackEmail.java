package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply to "getAllTrackingEmailAdd": the addresses whose locations the user may see.
 */
@Keep
public class AllTrackEmail {

    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("emailIds")
    private List<String> emailIds;

    public Boolean getStatus() {
        return status;
    }

    public List<String> getEmailIds() {
        return emailIds;
    }
}
