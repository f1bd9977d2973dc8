/*
 * Receives a broadcast and, when the intent carries an "email" extra, reads its email, pass, type
 * and url string extras; an intent without "email" only logs "null" under the "Intent" tag.
 */
package com.dravitia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScheduleCalendarEvent extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.hasExtra("email")) {
            String email = intent.getStringExtra("email");
            String pass = intent.getStringExtra("pass");
            String type = intent.getStringExtra("type");
            String url = intent.getStringExtra("url");
        } else {
            Log.e("Intent", "null");
        }
    }
}
