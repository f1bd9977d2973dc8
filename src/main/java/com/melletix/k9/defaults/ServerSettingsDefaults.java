/*
 * Supplies per-protocol defaults: the delete policy for each incoming server type, and the port
 * implied by a connection security choice. The port values come from the ServerSettings.Type
 * constants.
 */
package com.melletix.k9.defaults;

import com.melletix.k9.Account2;
import com.melletix.k9.mail.ConnectionSecurity;
import com.melletix.k9.settings.ServerSettings;

public class ServerSettingsDefaults {

    public static Account2.DeletePolicy getDeletePolicy(ServerSettings.Type serverType) {
        switch (serverType) {
            case IMAP: {
                return Account2.DeletePolicy.ON_DELETE;
            }

            case POP3: {
                return Account2.DeletePolicy.NEVER;
            }

            case WebDAV: {
                return Account2.DeletePolicy.ON_DELETE;
            }

            case SMTP: {
                // SMTP only sends mail, so asking for its delete policy is a caller error.
                throw new IllegalStateException("Delete policy doesn't apply to SMTP");
            }
        }

        // Reached only for an enum value that has no case here.
        throw new AssertionError("Unhandled case: " + serverType);
    }

    public static int getDefaultPort(ConnectionSecurity connectionSecurity, ServerSettings.Type serverType) {
        switch (connectionSecurity) {
            case NONE: {
                return serverType.defaultPort;
            }

            case STARTTLS_REQUIRED: {
                return serverType.defaultPort;
            }

            // Only implicit TLS changes the port. STARTTLS upgrades the connection on the plain
            // port, so it shares the default of NONE.
            case SSL_TLS_REQUIRED: {
                return serverType.defaultTlsPort;
            }
        }

        throw new AssertionError("Unhandled ConnectionSecurity type encountered: " + connectionSecurity);
    }
}
