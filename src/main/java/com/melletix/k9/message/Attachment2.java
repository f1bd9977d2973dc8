package com.melletix.k9.message;

/**
 * An attachment of a message: its file name and decoded size in bytes.
 */
public class Attachment2 {

    public final String displayName;
    public final long size;

    public Attachment2(String displayName, long size) {
        this.displayName = displayName;
        this.size = size;
    }
}
