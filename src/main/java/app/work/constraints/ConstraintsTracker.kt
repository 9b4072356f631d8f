package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val TAG: String =
    Logger.tagWithPrefix("WorkConstraintsTracker")

/**
 * Starts tracking the constraints of [spec] in a new scope on [dispatcher] and
 * reports every constraints state to [listener].
 */
public fun ConstraintsTracker.launchConstraintsTracking(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: ConstraintsListener
): Job {
    // The scope's job has no parent, so tracking is tied to no caller's lifecycle. The returned
    // job is the only way to stop it.
    val scope = CoroutineScope(dispatcher)
    val job = scope.launch {
        trackerCollectJob(this@launchConstraintsTracking, spec, listener)
    }
    return job
}
