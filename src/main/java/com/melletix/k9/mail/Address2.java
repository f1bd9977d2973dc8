package com.melletix.k9.mail;

import android.text.TextUtils;

/**
 * A mailbox of a message header: the address and the person's name, if the header gives one.
 */
public class Address2 {

    private final String address;
    private final String personal;

    public Address2(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    /** "Name <address>", or the bare address. */
    @Override
    public String toString() {
        return TextUtils.isEmpty(personal) ? address : personal + " <" + address + ">";
    }
}
