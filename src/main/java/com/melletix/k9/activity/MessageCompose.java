package com.melletix.k9.activity;

import android.os.Bundle;

import com.nic.email.R;

/**
 * Writes a new mail from one of the accounts.
 */
public class MessageCompose extends K9Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.compose_title_compose);
    }
}
