package com.melletix.k9;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the work that the app enqueues for its JobIntentServices (Robolectric's JobScheduler
 * only records the job), so that a test can run it as the system would: each intent in
 * onHandleWork on a worker thread. Registered in robolectric.properties.
 */
@Implements(JobIntentService.class)
public class ShadowJobIntentService {

    static final List<Object[]> enqueued = new ArrayList<>();

    @Implementation
    protected static void enqueueWork(Context context, Class<?> service, int jobId, Intent work) {
        synchronized (enqueued) {
            enqueued.add(new Object[]{service, work});
        }
    }

    /** Runs the enqueued work, and the work that it enqueues, until none is left. */
    public static void runEnqueuedWork() {
        while (true) {
            Object[] next;
            synchronized (enqueued) {
                if (enqueued.isEmpty()) return;
                next = enqueued.remove(0);
            }
            JobIntentService service = Robolectric.setupService(((Class<?>) next[0]).asSubclass(JobIntentService.class));
            Thread worker = new Thread(() -> {
                try {
                    Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                    onHandleWork.setAccessible(true);
                    onHandleWork.invoke(service, (Intent) next[1]);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            });
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
