package com.melletix.k9.activity.setup;

import android.os.Bundle;

import com.melletix.k9.activity.K9Activity;
import com.nic.email.R;

/**
 * The app's settings.
 */
public class Prefs extends K9Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_action);
    }
}
