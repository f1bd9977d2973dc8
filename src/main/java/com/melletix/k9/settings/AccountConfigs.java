package com.melletix.k9.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.melletix.k9.K9;

/**
 * Each account's server settings, kept apart from the account under its uuid.
 */
public class AccountConfigs {

    private static SharedPreferences storage() {
        return K9.getInstance().getSharedPreferences("account_configs", Context.MODE_PRIVATE);
    }

    public static ServerSettings getServerSettings(String accountUuid) {
        return new Gson().fromJson(storage().getString(accountUuid, null), ServerSettings.class);
    }

    public static void setServerSettings(String accountUuid, ServerSettings settings) {
        storage().edit().putString(accountUuid, new Gson().toJson(settings)).commit();
    }

    public static void removeServerSettings(String accountUuid) {
        storage().edit().remove(accountUuid).commit();
    }
}
