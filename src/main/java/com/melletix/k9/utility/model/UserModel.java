/*
 * Holds one user's account and profile settings as a mutable bean, and @Keep stops code shrinking
 * from removing or renaming it. Most accessors store and return a field unchanged. The phone
 * accessors are the exception: getCountryCode fills in "+91" when a mobile number has no code, and
 * getMobileNumber adds the country code in front of the number only when the code is not "+91".
 * toString leaves out the password but prints every other field.
 */
package com.melletix.k9.utility.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class UserModel {

    private String emailId;

    private String password;

    private String mobileNumber;

    private String countryCode;

    private String autoDowngradingEmail;

    private String emailAliases;

    private String domainAliases;

    /**
     * Starts as "" rather than null, so getStdCode returns null only after setStdCode(null). The
     * same holds for landlineNumber.
     */
    private String stdCode = "";

    private String landlineNumber = "";

    private String secretKeeperPasskey;

    /**
     * A boxed Boolean: it starts false, but a setter can store null, and unboxing that null
     * throws. The same holds for isFingerpringAuthEnabled.
     */
    private Boolean isWebLoginEnabled = false;

    private Boolean isFingerpringAuthEnabled = false;

    private String webUrl;

    private String alternateEmailId;

    private String readRcptSuffix;

    /**
     * Stored as text with a starting value of "-1". The same holds for isCalendarSync. No code
     * here gives other values a meaning.
     */
    private String isContactSync = "-1";

    private String isCalendarSync = "-1";

    private String defaultGroup;


    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns "" when the mobile number is null or empty. Otherwise, a number "12345" with a
     * missing code or with "+91" is returned as "12345", and with "+1" it becomes "+112345". The
     * comparison ignores case and has no separator. This method reads the field directly and does
     * not call getCountryCode.
     */
    public String getMobileNumber() {
        if (!TextUtils.isEmpty(mobileNumber)) {
            if (TextUtils.isEmpty(countryCode) || countryCode.equalsIgnoreCase("+91")) {
                return mobileNumber;
            } else {
                return countryCode + mobileNumber;
            }
        } else {
            return "";
        }
    }

    public Boolean getWebLoginEnabled() {
        return isWebLoginEnabled;
    }

    public void setWebLoginEnabled(Boolean webLoginEnabled) {
        isWebLoginEnabled = webLoginEnabled;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * This getter can write to the field. When a mobile number exists and the code is empty, it
     * stores "+91", so later reads of the field, and toString, show that value. getMobileNumber
     * treats "+91" the same as an empty code, so the stored value does not change its result. With
     * no mobile number, the field is returned as it is, which can be null.
     */
    public String getCountryCode() {
        if (!TextUtils.isEmpty(mobileNumber) && TextUtils.isEmpty(countryCode)) {
            countryCode = "+91";
        }
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAutoDowngradingEmail() {
        return autoDowngradingEmail;
    }

    public void setAutoDowngradingEmail(String autoDowngradingEmail) {
        this.autoDowngradingEmail = autoDowngradingEmail;
    }

    public String getEmailAliases() {
        return emailAliases;
    }

    public void setEmailAliases(String emailAliases) {
        this.emailAliases = emailAliases;
    }

    public String getDomainAliases() {
        return domainAliases;
    }

    public void setDomainAliases(String domainAliases) {
        this.domainAliases = domainAliases;
    }

    public String getStdCode() {
        return stdCode;
    }

    public void setStdCode(String stdCode) {
        this.stdCode = stdCode;
    }

    public String getLandlineNumber() {
        return landlineNumber;
    }

    public void setLandlineNumber(String landlineNumber) {
        this.landlineNumber = landlineNumber;
    }

    public String getSecretKeeperPasskey() {
        return secretKeeperPasskey;
    }

    public void setSecretKeeperPasskey(String secretKeeperPasskey) {
        this.secretKeeperPasskey = secretKeeperPasskey;
    }

    public Boolean getFingerpringAuthEnabled() {
        return isFingerpringAuthEnabled;
    }

    public void setFingerpringAuthEnabled(Boolean fingerpringAuthEnabled) {
        isFingerpringAuthEnabled = fingerpringAuthEnabled;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    /**
     * Prints the raw mobileNumber and countryCode fields, not the getter results, so the "+91"
     * default appears only after getCountryCode has stored it.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "emailId='" + emailId + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", autoDowngradingEmail='" + autoDowngradingEmail + '\'' +
                ", emailAliases='" + emailAliases + '\'' +
                ", domainAliases='" + domainAliases + '\'' +
                ", stdCode='" + stdCode + '\'' +
                ", landlineNumber='" + landlineNumber + '\'' +
                ", secretKeeperPasskey='" + secretKeeperPasskey + '\'' +
                ", isWebLoginEnabled=" + isWebLoginEnabled +
                ", webUrl='" + webUrl + '\'' +
                ", isFingerpringAuthEnabled=" + isFingerpringAuthEnabled +
                ", alternateEmailId='" + alternateEmailId + '\'' +
                ", readRcptSuffix='" + readRcptSuffix + '\'' +
                ", isContactSync='" + isContactSync + '\'' +
                ", isCalendarSync='" + isCalendarSync + '\'' +
                ", defaultGroup='" + defaultGroup + '\'' +
                '}';
    }

    public String getReadRcptSuffix() {
        return readRcptSuffix;
    }

    public void setReadRcptSuffix(String readRcptSuffix) {
        this.readRcptSuffix = readRcptSuffix;
    }

    public String getContactSync() {
        return isContactSync;
    }

    public void setContactSync(String contactSync) {
        isContactSync = contactSync;
    }

    public String getCalendarSync() {
        return isCalendarSync;
    }

    public void setCalendarSync(String calendarSync) {
        isCalendarSync = calendarSync;
    }

    public String getDefaultGroup() {
        return defaultGroup;
    }

    public void setDefaultGroup(String defaultGroup) {
        this.defaultGroup = defaultGroup;
    }
}
