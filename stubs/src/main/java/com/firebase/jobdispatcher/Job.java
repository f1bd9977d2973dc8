package com.firebase.jobdispatcher;

/**
 * Stand-in for Firebase JobDispatcher's job description (not served).
 */
public class Job {

    /** Lifetime: the job outlives a reboot. */
    static final int FOREVER = 2;
    /** Constraint: any network. */
    static final int ON_ANY_NETWORK = 2;

    final Class<? extends JobService> service;
    final String tag;
    final int lifetime;
    final boolean recurring;
    final int[] constraints;
    final JobTrigger.ExecutionWindowTrigger trigger;
    final boolean replaceCurrent;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        lifetime = builder.lifetime;
        recurring = builder.recurring;
        constraints = builder.constraints;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private int lifetime;
        private boolean recurring;
        private int[] constraints = new int[0];
        private JobTrigger.ExecutionWindowTrigger trigger = Trigger.executionWindow(0, 0);
        private boolean replaceCurrent;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setTrigger(JobTrigger.ExecutionWindowTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
