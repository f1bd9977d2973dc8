package com.belverex.model;

import com.belverex.SyncFailureException;

/**
 * A contact as the contacts sync keeps it: the server's fields, the device contact it maps to and
 * its sync state. Callers name several fields in more than one way; each is stored once.
 */
public class ContactRecord {

    private long id;
    private String serverContactId;
    private Long phoneContactId;
    private String email;
    private String lastUpdatedOn;
    private String synced;
    private String dirty;
    private String serverContactName;
    private String serverContactNumber;
    private String serverContactEmail;
    private String serverGroupId;
    private String serverGroupName;
    private String phoneGroupId;
    private String firstName;
    private String middleName;
    private String lastName;
    private String companyName;
    private String jobTitle;
    private String nickName;
    private String birthDate;
    private String anniversary;
    private String workAddress;
    private String workCity;
    private String workCountry;
    private String workPin;
    private String homeAddress;
    private String homeCity;
    private String homeCountry;
    private String homePin;
    private String category;

    public void setId(long id) {
        this.id = id;
    }

    public String getServerContactId() {
        return serverContactId;
    }

    public void setServerContactId(String serverContactId) {
        this.serverContactId = serverContactId;
    }

    public Long getPhoneContactId() {
        return phoneContactId;
    }

    public void setPhoneContactId(Long phoneContactId) {
        this.phoneContactId = phoneContactId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getSynced() {
        return synced;
    }

    public String getDirty() {
        return dirty;
    }

    public void setDirty(String dirty) {
        this.dirty = dirty;
    }

    public String getServerContactName() {
        return serverContactName;
    }

    public void setServerContactName(String serverContactName) {
        this.serverContactName = serverContactName;
    }

    public String getServerContactNumber() {
        return serverContactNumber;
    }

    public void setServerContactNumber(String serverContactNumber) {
        this.serverContactNumber = serverContactNumber;
    }

    public String getServerContactEmail() {
        return serverContactEmail;
    }

    public void setServerContactEmail(String serverContactEmail) {
        this.serverContactEmail = serverContactEmail;
    }

    public String getServerGroupId() {
        return serverGroupId;
    }

    public void setServerGroupId(String serverGroupId) {
        this.serverGroupId = serverGroupId;
    }

    public String getServerGroupName() {
        return serverGroupName;
    }

    public void setServerGroupName(String serverGroupName) {
        this.serverGroupName = serverGroupName;
    }

    public String getPhoneGroupId() {
        return phoneGroupId;
    }

    public void setPhoneGroupId(String phoneGroupId) {
        this.phoneGroupId = phoneGroupId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkCity() {
        return workCity;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public String getWorkCountry() {
        return workCountry;
    }

    public void setWorkCountry(String workCountry) {
        this.workCountry = workCountry;
    }

    public String getWorkPin() {
        return workPin;
    }

    public void setWorkPin(String workPin) {
        this.workPin = workPin;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public String getHomeCountry() {
        return homeCountry;
    }

    public void setHomeCountry(String homeCountry) {
        this.homeCountry = homeCountry;
    }

    public String getHomePin() {
        return homePin;
    }

    public void setHomePin(String homePin) {
        this.homePin = homePin;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    // the same fields under the other names their callers use

    public String getId() {
        return serverContactId;
    }

    public void setId(String value) {
        this.serverContactId = value;
    }

    public String getServerId() {
        return serverContactId;
    }

    public void setServerId(String value) {
        this.serverContactId = value;
    }

    public Long getContactId() {
        return phoneContactId;
    }

    public void setContactId(Long value) {
        this.phoneContactId = value;
    }

    public String getAccountId() {
        return email;
    }

    public void setAccountId(String value) {
        this.email = value;
    }

    public String getGlobalId() {
        return lastUpdatedOn;
    }

    public void setGlobalId(String value) {
        this.lastUpdatedOn = value;
    }

    public String getSyncStatus() {
        return synced;
    }

    public void setSyncStatus(String value) {
        this.synced = value;
    }

    public void setStatus(String value) {
        this.synced = value;
    }

    public void setSyncAction(String value) {
        this.synced = value;
    }

    public String getDisplayName() {
        return serverContactName;
    }

    public void setDisplayName(String value) {
        this.serverContactName = value;
    }

    public void setPhoneNumber(String value) {
        this.serverContactNumber = value;
    }

    public String getPhoneMobile() {
        return serverContactNumber;
    }

    public void setPhoneMobile(String value) {
        this.serverContactNumber = value;
    }

    public String getEmailAddress() {
        return serverContactEmail;
    }

    public void setEmailAddress(String value) {
        this.serverContactEmail = value;
    }

    public void setCompany(String value) {
        this.companyName = value;
    }

    public void setNickname(String value) {
        this.nickName = value;
    }

    public void setBirthday(String value) {
        this.birthDate = value;
    }

    public String getGroupId() {
        return serverGroupId;
    }

    public void setGroupId(String value) {
        this.serverGroupId = value;
    }

    public String getGroupName() {
        return serverGroupName;
    }

    public void setGroupName(String value) {
        this.serverGroupName = value;
    }

    public void setStreet(String value) {
        this.workAddress = value;
    }

    public void setCity(String value) {
        this.workCity = value;
    }

    public void setPostCode(String value) {
        this.workPin = value;
    }

    public void setCountry(String value) {
        this.workCountry = value;
    }

    /** The device contact, as the row the local store keys it by; a record without one fails. */
    public long getRowId() throws SyncFailureException {
        if (phoneContactId == null) {
            throw new SyncFailureException();
        }
        return phoneContactId;
    }
}
