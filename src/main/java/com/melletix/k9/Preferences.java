package com.melletix.k9;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The app's accounts, kept in their own SharedPreferences file: the ordered uuids under
 * "accountUuids" and each account as JSON under its uuid.
 */
public class Preferences {

    private static Preferences preferences;

    private final SharedPreferences storage;
    private Map<String, Account2> accounts;
    /** Accounts removed from the app: a late reply that saves one of them does not bring it back. */
    private final Set<String> removed = new HashSet<>();

    public static synchronized Preferences getInstance(Context context) {
        if (preferences == null) {
            preferences = new Preferences(context.getApplicationContext());
        }
        return preferences;
    }

    public static Preferences getPreferences(Context context) {
        return getInstance(context);
    }

    private Preferences(Context context) {
        storage = context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
    }

    public synchronized void loadAccounts() {
        accounts = new LinkedHashMap<>();
        for (String uuid : storage.getString("accountUuids", "").split(",")) {
            String json = storage.getString(uuid, null);
            if (json != null) {
                accounts.put(uuid, new Gson().fromJson(json, Account2.class));
            }
        }
    }

    public synchronized List<Account2> getAccounts() {
        if (accounts == null) {
            loadAccounts();
        }
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account2 getAccount(String uuid) {
        if (accounts == null) {
            loadAccounts();
        }
        return uuid == null ? null : accounts.get(uuid);
    }

    /** The account of the given address. */
    public synchronized Account2 getAccountByUserId(String email) {
        for (Account2 account : getAccounts()) {
            if (account.getEmail().equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account2 newAccount() {
        getAccounts();
        return new Account2(UUID.randomUUID().toString());
    }

    synchronized void save(Account2 account) {
        if (removed.contains(account.getUuid())) {
            return;
        }
        getAccounts();
        accounts.put(account.getUuid(), account);
        storage.edit()
                .putString(account.getUuid(), new Gson().toJson(account))
                .putString("accountUuids", uuids())
                .commit();
    }

    public synchronized void deleteAccount(String uuid) {
        removed.add(uuid);
        getAccounts();
        accounts.remove(uuid);
        storage.edit().remove(uuid).putString("accountUuids", uuids()).commit();
    }

    private String uuids() {
        StringBuilder uuids = new StringBuilder();
        for (String uuid : accounts.keySet()) {
            uuids.append(uuids.length() > 0 ? "," : "").append(uuid);
        }
        return uuids.toString();
    }
}
