package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's triggers (not served).
 */
public class JobTrigger {

    public static class ExecutionWindowTrigger extends JobTrigger {
        final int windowStart;
        final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }
    }
}
