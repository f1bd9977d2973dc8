package com.melletix.k9;

/**
 * What a list of accounts needs to know of one account.
 */
public interface AccountRef {
    String getUuid();

    String getDescription();

    String getEmail();
}
