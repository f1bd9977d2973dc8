package com.melletix.k9.settings;

/**
 * The stored settings of an account's incoming mail server.
 */
public class ServerSettings {
    public String username;
    public String password;

    public ServerSettings(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
