package com.melletix.k9.settings;

/**
 * The stored settings of an account's incoming mail server.
 */
public class ServerSettings {

    /** The kinds of mail server, with their usual plain and TLS ports. */
    public enum Type {
        IMAP(143, 993),
        POP3(110, 995),
        WebDAV(80, 443),
        SMTP(587, 465);

        public final int defaultPort;
        public final int defaultTlsPort;

        Type(int defaultPort, int defaultTlsPort) {
            this.defaultPort = defaultPort;
            this.defaultTlsPort = defaultTlsPort;
        }
    }

    public String username;
    public String password;

    public ServerSettings(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
