package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's job parameters (not served).
 */
public interface JobParameters {
}
