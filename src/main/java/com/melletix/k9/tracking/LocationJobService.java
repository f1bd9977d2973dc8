package com.melletix.k9.tracking;

import android.content.Intent;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * The periodic tracking job (see AlarmUtils.scheduleLocationJob2): each run sends the device's
 * location through AlarmService.
 */
public class LocationJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        AlarmService.startAlarm(this, new Intent(this, AlarmService.class));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
