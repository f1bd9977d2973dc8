package com.belverex.model;

/**
 * A contact as the contacts sync keeps it: the server's fields and the device contact it maps to.
 */
public class ContactRecord {

    private long id;
    private String serverContactId;
    private Long phoneContactId;
    private String email;
    private String serverContactName;
    private String serverContactEmail;
    private String serverContactNumber;
    private String serverGroupId;
    private String serverGroupName;
    private String phoneGroupId;
    private String lastUpdatedOn;
    private String synced;
    private String dirty;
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

    public long getId() {
        return id;
    }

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

    public String getServerContactName() {
        return serverContactName;
    }

    public void setServerContactName(String serverContactName) {
        this.serverContactName = serverContactName;
    }

    public String getServerContactEmail() {
        return serverContactEmail;
    }

    public void setServerContactEmail(String serverContactEmail) {
        this.serverContactEmail = serverContactEmail;
    }

    public String getServerContactNumber() {
        return serverContactNumber;
    }

    public void setServerContactNumber(String serverContactNumber) {
        this.serverContactNumber = serverContactNumber;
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

    public String getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(String lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public String getSynced() {
        return synced;
    }

    public void setSynced(String synced) {
        this.synced = synced;
    }

    public String getDirty() {
        return dirty;
    }

    public void setDirty(String dirty) {
        this.dirty = dirty;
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
}
