package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * Stand-in for Firebase JobDispatcher's Google Play driver (not served; the real one needs Play
 * services): hands the jobs on to the platform's JobScheduler.
 */
public class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    private JobScheduler scheduler() {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    @Override
    public void schedule(Job job) {
        int id = job.tag.hashCode();
        if (!job.replaceCurrent && scheduler().getPendingJob(id) != null) {
            return;
        }
        JobInfo.Builder info = new JobInfo.Builder(id, new ComponentName(context, job.service))
                .setPersisted(job.lifetime == Job.FOREVER);
        for (int constraint : job.constraints) {
            if (constraint == Job.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
        }
        long windowEnd = job.trigger.windowEnd * 1000L;
        if (job.recurring) {
            info.setPeriodic(Math.max(windowEnd, JobInfo.getMinPeriodMillis()));
        } else {
            info.setMinimumLatency(job.trigger.windowStart * 1000L).setOverrideDeadline(windowEnd);
        }
        scheduler().schedule(info.build());
    }

    @Override
    public void cancelAll() {
        for (JobInfo info : scheduler().getAllPendingJobs()) {
            try {
                if (JobService.class.isAssignableFrom(Class.forName(info.getService().getClassName()))) {
                    scheduler().cancel(info.getId());
                }
            } catch (ClassNotFoundException e) {
                // not one of this app's classes
            }
        }
    }
}
