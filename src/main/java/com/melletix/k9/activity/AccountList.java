package com.melletix.k9.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melletix.k9.AccountRef;
import com.melletix.k9.activity.adapter.AccountListAdapter;
import com.nic.email.R;

/**
 * Lists the accounts and hands the one the user taps to {@link #onAccountSelected(AccountRef)}.
 */
public abstract class AccountList extends K9Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_list);
        setTitle(R.string.choose_account_title);
        ListView list = findViewById(R.id.account_list);
        list.setChoiceMode(isSingleSelectMode() ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
        list.setEmptyView(findViewById(R.id.account_list_empty));
        list.setAdapter(new AccountListAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAccountSelected(((AccountListAdapter.AccountListItem) parent.getItemAtPosition(position)).account);
            }
        });
    }

    protected abstract void onAccountSelected(AccountRef account);

    protected boolean isSingleSelectMode() {
        return false;
    }
}
