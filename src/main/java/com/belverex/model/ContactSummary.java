package com.belverex.model;

/**
 * A directory (global address book) contact of the account's domain.
 */
public class ContactSummary {

    private long id;
    private String userId;
    private String phoneContactId;
    private String globalAddressBookEmail;
    private String firstName;
    private String lastName;

    public void setId(long id) {
        this.id = id;
    }

    /** The directory's id of the user. */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGlobalId() {
        return userId;
    }

    /** The device contact that shows this directory entry. */
    public String getContactId() {
        return phoneContactId;
    }

    public void setPhoneContactId(String phoneContactId) {
        this.phoneContactId = phoneContactId;
    }

    public String getEmail() {
        return globalAddressBookEmail;
    }

    public void setGlobalAddressBookEmail(String email) {
        this.globalAddressBookEmail = email;
    }

    public void setEmailId(String email) {
        this.globalAddressBookEmail = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** First and last name. */
    public String getName() {
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }
}
