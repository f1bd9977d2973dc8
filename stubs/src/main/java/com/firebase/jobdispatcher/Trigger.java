package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's trigger factory (not served).
 */
public class Trigger {

    /** A window in seconds from now in which the job may run. */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger.ExecutionWindowTrigger(windowStart, windowEnd);
    }
}
