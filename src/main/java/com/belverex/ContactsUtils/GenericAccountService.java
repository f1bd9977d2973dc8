/*
 * A bound service through which the AccountManager framework reaches a stub authenticator for the
 * app's sync account type. onCreate builds the authenticator and onBind returns its binder. The
 * Service lifecycle runs onCreate before onBind, so the field is set by then. createAccount builds
 * Account objects of the same type. No real operation is supported: addAccount and
 * confirmCredentials return null and the others throw UnsupportedOperationException.
 */
package com.belverex.ContactsUtils;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

/**
 * Generic Service used by the AccountManager to access the AccountAuthenticator.
 * Instantiates the authenticator and returns its IBinder.
 */
public class GenericAccountService extends Service {

    /** The type of the app's sync accounts, as the authenticator and sync adapter XML give it. */
    public static final String ACCOUNT_TYPE = "com.bharatsync.communicator";

    /** The sync account of the given mail account. */
    public static Account createAccount(String accountName) {
        return new Account(accountName, ACCOUNT_TYPE);
    }

    /**
     * Null until onCreate runs; every bind then shares this one instance.
     */
    private AccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        Log.i("GenericAccountService", "Service created");
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i("GenericAccountService", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {

        // The same binder is returned for every intent, whatever its action.
        return authenticator.getIBinder();
    }

   /*
    * Implementation of AbstractAccountAuthenticator for
    * the sync account type.
    */

    public class AccountAuthenticator extends AbstractAccountAuthenticator {

        public AccountAuthenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
            // Adds no account and returns no result bundle.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            // Token, label, property and credential requests, plus feature checks, all fail with
            // UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options)  {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }

    }
}
