package com.melletix.k9.service;

import android.content.Intent;

import org.robolectric.Robolectric;

/**
 * Runs CallApiService's work as the JobScheduler would (Robolectric keeps enqueued work pending):
 * one intent on a worker thread.
 */
public class ApiWork {

    public static void run(String action, String uuid) {
        Intent intent = new Intent().setAction(action).putExtra("UUID", uuid);
        CallApiService service = Robolectric.setupService(CallApiService.class);
        Thread worker = new Thread(() -> service.onHandleWork(intent));
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
