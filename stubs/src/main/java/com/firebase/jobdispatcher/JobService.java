package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's job service (not served): a platform JobService that the
 * JobScheduler runs, passing its work on to the dispatcher-style callbacks.
 */
public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters() {
        });
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters() {
        });
    }
}
