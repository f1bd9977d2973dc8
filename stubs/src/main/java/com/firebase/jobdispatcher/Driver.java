package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher (not served): what runs the dispatcher's jobs.
 */
public interface Driver {
    void schedule(Job job);

    void cancelAll();
}
