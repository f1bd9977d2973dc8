/*
 * Holds a user's alias data as Gson maps it from JSON: the top level carries a status flag, an
 * email address, an alias-domain value and a list of Alias entries, each with its own address, id
 * and integer settings. Every field is bound to its JSON key by @SerializedName and has a plain
 * getter and setter with no checks or conversion in between, so whatever Gson reads is returned
 * unchanged. The toString methods of both classes print every field for logging.
 */
package com.melletix.k9.utility.pojo;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep

public class UserAliasPojo {
    /**
     * Stays null when the JSON has no "aliasList" key, so callers must check before iterating.
     */
    @SerializedName(value = "aliasList")
    @Expose
    private List<Alias> aliasList = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Boxed Boolean, so a missing "status" key leaves it null, and unboxing it to boolean would
     * throw a NullPointerException.
     */
    @SerializedName(value = "status")
    @Expose
    private Boolean status;

    public List<Alias> getAliasList() {
        return aliasList;
    }

    public void setAliasList(List<Alias> aliasList) {
        this.aliasList = aliasList;
    }

    @SerializedName(value = "emailAddress")
    @Expose
    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /**
     * Held as one String under the "aliasDomainList" key; nothing here splits it into separate
     * entries.
     */
    @SerializedName(value = "aliasDomainList")
    @Expose
    private String aliasDomainList;

    public String getAliasDomainList() {
        return aliasDomainList;
    }

    public void setAliasDomainList(String aliasDomainList) {
        this.aliasDomainList = aliasDomainList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not, e.g. a null
        // emailAddress prints as emailAddress='null'.
        return "UserAliasPojo{" +
                "status=" + status +
                ", aliasList=" + aliasList +
                ", emailAddress='" + emailAddress + '\'' +
                ", aliasDomainList='" + aliasDomainList + '\'' +
                '}';
    }

    /**
     * Non-static inner class, so code that builds one with new needs an enclosing instance, as in
     * outer.new Alias().
     */
    @Keep
    public class Alias {
        @SerializedName(value = "aliasEmail")
        @Expose
        private String aliasEmail;
        @SerializedName(value = "aliasId")
        @Expose
        private Integer aliasId;
        /**
         * The integer settings are boxed, so keys absent from the JSON leave them null rather than
         * 0.
         */
        @SerializedName(value = "defaultalias")
        @Expose
        private Integer defaultalias;
        @SerializedName(value = "aliaspunny")
        @Expose
        private String aliaspunny;

        @SerializedName(value = "aliasFlag")
        @Expose
        private Integer aliasFlag;
        @SerializedName(value = "aliassetasdefault")
        @Expose
        private Integer aliassetasdefault;

        /**
         * Read from the "email_address" key, unlike the outer class's field, which uses
         * "emailAddress".
         */
        @SerializedName(value = "email_address")
        @Expose
        private String emailAddress;

        public String getAliasEmail() {
            return aliasEmail;
        }

        public void setAliasEmail(String aliasEmail) {
            this.aliasEmail = aliasEmail;
        }

        public Integer getAliasId() {
            return aliasId;
        }

        public void setAliasId(Integer aliasId) {
            this.aliasId = aliasId;
        }

        public Integer getDefaultalias() {
            return defaultalias;
        }

        public void setDefaultalias(Integer defaultalias) {
            this.defaultalias = defaultalias;
        }

        public String getAliaspunny() {
            return aliaspunny;
        }

        public void setAliaspunny(String aliaspunny) {
            this.aliaspunny = aliaspunny;
        }

        public Integer getAliasFlag() {
            return aliasFlag;
        }

        public void setAliasFlag(Integer aliasFlag) {
            this.aliasFlag = aliasFlag;
        }

        public Integer getAliassetasdefault() {
            return aliassetasdefault;
        }

        public void setAliassetasdefault(Integer aliassetasdefault) {
            this.aliassetasdefault = aliassetasdefault;
        }

        public String getEmailAddress() {

            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        @Override
        public String toString() {
            return "Alias{" +
                    "aliasEmail='" + aliasEmail + '\'' +
                    ", aliasId=" + aliasId +
                    ", defaultalias=" + defaultalias +
                    ", aliaspunny='" + aliaspunny + '\'' +
                    ", aliasFlag=" + aliasFlag +
                    ", aliassetasdefault=" + aliassetasdefault +
                    ", emailAddress='" + emailAddress + '\'' +
                    '}';
        }
    }

}
