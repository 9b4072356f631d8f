/*
 * Continuation for the worker's suspended performWork: each resume stores the resumed value and
 * re-enters performWork with this object, which carries state between resumptions.
 */
package app.update;

import com.android.haki.update.HakiAppUpdateWorker;

import coroutines.SuspendContinuation;

public final class AppUpdateContinuation extends SuspendContinuation {
    public Object result;
    public int continuationState;
    public HakiAppUpdateWorker cachedWorker;
    public final HakiAppUpdateWorker worker;

    public AppUpdateContinuation(HakiAppUpdateWorker hakiAppUpdateWorker, SuspendContinuation completion) {
        super(completion);
        this.worker = hakiAppUpdateWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and leaves the other state bits intact.
        this.continuationState |= Integer.MIN_VALUE;
        return this.worker.performWork(this);
    }
}
