/*
 * Runs a bound service that gives the system's account manager the binder of a stub account
 * authenticator. The authenticator is created in onCreate and handed out by onBind. Its addAccount
 * and confirmCredentials return null, and every other operation throws
 * UnsupportedOperationException, so it handles no credentials or tokens.
 */
package com.dravitia.utility;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class GenericAccountService extends Service {
    /**
     * Set only in onCreate, which the system runs before onBind, so onBind does not see null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        Log.i("GenericAccountService", "Service created");
        authenticator = new Authenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i("GenericAccountService", "Service destroyed");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // getIBinder returns the binder through which the account manager's calls reach the
        // authenticator's methods.
        return authenticator.getIBinder();
    }

    public class Authenticator extends AbstractAccountAuthenticator {
        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse r, String s) {
            // Editing properties is not supported; the call throws instead of returning a bundle.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response,
                                 String accountType,
                                 String authTokenType,
                                 String[] requiredFeatures,
                                 Bundle options) {
            // Returns null without using the response, so no account is created here.
            return null;
        }

        @Override
        public Bundle confirmCredentials(
                AccountAuthenticatorResponse response,
                Account account,
                Bundle bundle) {
            // Returns null without checking anything or using the response.
            return null;
        }

        @Override
        public Bundle getAuthToken(
                AccountAuthenticatorResponse response,
                Account account,
                String s,
                Bundle bundle) {
            // Token requests, token labels, credential updates and feature checks all throw
            // UnsupportedOperationException, like editProperties.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String s) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(
                AccountAuthenticatorResponse response,
                Account account,
                String s,
                Bundle bundle) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(
                AccountAuthenticatorResponse response,
                Account account,
                String[] strings) {
            throw new UnsupportedOperationException();
        }
    }
}
