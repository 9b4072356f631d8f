package app.ads

import android.app.Activity
import app.fragment.AdSession
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref

suspend fun delayedShow(
    holder: Ref.ObjectRef<CompletableDeferred<AdSession>>,
    caseLambda: (Any?, AdSession, Activity) -> Unit,
    session: AdSession,
    activity: Activity
) {
    // result is null if the deferred is not completed within 3000 ms.
    val result = withTimeoutOrNull(3000L) {
        resumeFetch(holder)
    }
    // caseLambda always runs on the main thread, even after a timeout.
    withContext(Dispatchers.Main) {
        caseLambda.invoke(result, session, activity)
    }
}
