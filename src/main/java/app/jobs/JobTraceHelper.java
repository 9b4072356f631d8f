/*
 * Static helper that sets a trace tag on a JobInfo builder.
 */
package app.jobs;

import android.app.job.JobInfo;

public abstract class JobTraceHelper {
    public static void applyTraceTag(JobInfo.Builder builder, String tag) {
        builder.setTraceTag(tag);
    }
}
