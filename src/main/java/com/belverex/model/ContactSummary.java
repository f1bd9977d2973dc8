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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoneContactId() {
        return phoneContactId;
    }

    public void setPhoneContactId(String phoneContactId) {
        this.phoneContactId = phoneContactId;
    }

    public String getGlobalAddressBookEmail() {
        return globalAddressBookEmail;
    }

    public void setGlobalAddressBookEmail(String globalAddressBookEmail) {
        this.globalAddressBookEmail = globalAddressBookEmail;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
