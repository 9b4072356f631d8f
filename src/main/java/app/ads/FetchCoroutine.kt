package app.ads

import app.fragment.AdSession
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

/**
 * Suspends until the deferred in holder is completed, for example by SessionTracker.onAdRewarded.
 */
suspend fun fetch(holder: Ref.ObjectRef<CompletableDeferred<AdSession>>): AdSession {
    return holder.element.await()
}
