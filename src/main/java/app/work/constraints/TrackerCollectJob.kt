package app.work.constraints

import androidx.work.impl.model.WorkSpec

/**
 * Suspends until the tracking flow completes or the calling coroutine is cancelled.
 */
suspend fun trackerCollectJob(tracker: ConstraintsTracker, spec: WorkSpec, listener: ConstraintsListener) {
    // every constraints state tracked for the spec is handed to the listener
    tracker.track(spec).collect(TrackerFlowAdapter(0, listener, spec))
}
