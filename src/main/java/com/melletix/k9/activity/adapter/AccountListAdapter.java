package com.melletix.k9.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melletix.k9.Account2;
import com.melletix.k9.Preferences;
import com.nic.email.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's accounts, a row each with the account's name and address.
 */
public class AccountListAdapter extends BaseAdapter {

    public static class AccountListItem {
        public final Account2 account;

        AccountListItem(Account2 account) {
            this.account = account;
        }
    }

    private final List<AccountListItem> items = new ArrayList<>();

    public AccountListAdapter(Context context) {
        for (Account2 account : Preferences.getPreferences(context).getAccounts()) {
            items.add(new AccountListItem(account));
        }
    }

    /** Takes the account's row out of the list. */
    public void remove(Account2 account) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).account.getUuid().equals(account.getUuid())) {
                items.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.accounts_item, parent, false);
        }
        Account2 account = items.get(position).account;
        ((TextView) convertView.findViewById(R.id.description)).setText(account.getDescription());
        ((TextView) convertView.findViewById(R.id.email)).setText(account.getEmail());
        return convertView;
    }
}
