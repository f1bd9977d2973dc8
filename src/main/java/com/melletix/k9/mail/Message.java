package com.melletix.k9.mail;

import java.util.Date;

/**
 * A mail message as the views and printing read it.
 */
public abstract class Message {

    public enum RecipientType {
        TO, CC, BCC
    }

    public abstract String getSubject();

    public abstract Address2[] getFrom();

    public abstract Address2[] getRecipients(RecipientType type);

    public abstract Date getSentDate();

    public abstract boolean hasAttachments();
}
