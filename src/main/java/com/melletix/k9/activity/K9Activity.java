package com.melletix.k9.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class K9Activity extends AppCompatActivity {
}
