/*
 * Answers two remote-control broadcast actions. For "set" it hands the intent and start id to
 * RemoteControlService and returns null. For "requestAccounts" it writes every stored account's
 * UUID and description into the broadcast's result extras and returns the start id unchanged.
 */
package com.melletix.k9.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;

import app.log.Logger;

import java.util.List;

public class RemoteControlReceiver extends CoreReceiver {

    @Override
    public Integer processIntent(Context context, Intent intent, Integer startId) {
        Logger.info("RemoteControlReceiver.onReceive %s", intent);
        // Any action other than "set", including an unrecognised one, returns the incoming
        // startId.
        Integer result = startId;
        if ("com.nic.email.K9RemoteControl.set".equals(intent.getAction())) {
            RemoteControlService.set(context, intent, startId);
            result = null;
        } else if ("com.nic.email.K9RemoteControl.requestAccounts".equals(intent.getAction())) {
            try {
                List<Account2> accounts = Preferences.getPreferences(context).getAccounts();
                // The two arrays are parallel: index i in each holds the UUID and description of
                // the same account, in the order getAccounts returns them.
                String[] uuids = new String[accounts.size()];
                String[] describes = new String[accounts.size()];
                for (int i = 0; i < accounts.size(); i++) {
                    Account2 account = accounts.get(i);
                    uuids[i] = account.getUuid();
                    describes[i] = account.getDescription();
                }
                // Passing true makes getResultExtras create an empty result bundle when none
                // exists yet, so the puts below always have a target.
                Bundle bundle = getResultExtras(true);
                bundle.putStringArray("com.nic.email.K9RemoteControl.accountUuids", uuids);
                bundle.putStringArray("com.nic.email.K9RemoteControl.accountDescriptions", describes);
            } catch (Exception e) {
                Logger.error(e, "Could not handle K9_RESPONSE_INTENT");
            }
        }
        return result;
    }
}
