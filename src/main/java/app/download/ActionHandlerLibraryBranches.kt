// Branches moved out of ActionHandler: library internals no job reaches (WorkManager's
// rescheduling of eligible work and a worker helper). Kept verbatim, out of the build.
package app.download

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import java.util.ArrayList

class ActionHandlerLibraryBranches(val target: Any, val kind: Int) {
    fun invoke(): Any? = when (kind) {
            11 -> action(target as V0.n_2)
            12 -> action(target as V0.r_2)
        else -> null
    }

    fun action(worker: V0.n_2) {
        e1.a_2.a(worker)
    }

    // Cancels all scheduled jobs, resets the scheduled state of work and schedules it again.
    fun action(executor: V0.r_2) {
        val context = executor.l
        if (Build.VERSION.SDK_INT >= 34) {
            Y0.a_2.b(context).cancelAll()
        }
        // The service may be null, so it is passed on unchecked.
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
        val jobs = Y0.d_2.e(context, jobScheduler)
        // A null or empty list means there is no job to cancel.
        if (jobs != null && !jobs.isEmpty()) {
            for (info in jobs as ArrayList<JobInfo>) {
                Y0.d_2.a(jobScheduler, info.id)
            }
        }
        val database = executor.n
        val workSpecDao = database.w()
        val roomDatabase = workSpecDao.a
        roomDatabase.b()
        val statementHolder = workSpecDao.n
        val statement = statementHolder.a()
        // The outer finally always returns the statement to its holder, and the inner finally
        // always runs j(), even when execution fails.
        try {
            roomDatabase.c()
            try {
                statement.b()
                // Runs only when the statement executed without throwing.
                roomDatabase.p()
            } finally {
                roomDatabase.j()
            }
        } finally {
            statementHolder.g(statement)
        }
        // Runs last, so scheduling starts from the reset stored state.
        V0.h_2.b(executor.m, database, executor.p)
    }

}
