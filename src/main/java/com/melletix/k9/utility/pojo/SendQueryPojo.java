package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of sendmail.jsp.
 */
@Keep
public class SendQueryPojo {

    @Expose
    @SerializedName("status")
    private boolean status;
    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("message")
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
