package app.ads

import app.fragment.AdSession
import android.app.Activity
import com.android.haki.ads.base.AdType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Callback shared by several call sites; [kind] selects which behaviour [invoke] runs.
 */
class AdActionHandler : (Any?) -> Unit {
    /**
     * Every field is untyped and cast inside invoke. A kind that does not match the constructor
     * arguments fails with ClassCastException only when invoked, not when constructed.
     */
    val kind: Int
    val owner: Any?
    val argument: Any?
    val callback: Any?

    constructor(owner: Any?, argument: Any?, callback: Function1<*, *>, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.argument = argument
        this.callback = callback
    }

    // Here the second parameter fills the callback slot and the third one the argument slot.
    constructor(owner: Any?, callback: Any?, argument: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.callback = callback
        this.argument = argument
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val event = arg as AdSession
                val jobRef = owner as Ref.ObjectRef<*>
                val jobDone = (jobRef.element as Job).isCompleted
                val next = callback as (AdSession) -> Unit
                // A rewarded ad whose job has not finished goes to a coroutine that also holds the
                // activity. Every other ad type, or a finished job, is forwarded to next straight
                // away.
                if (!jobDone && event.source.type() == AdType.REWARDED) {
                    val scope = CoroutineScope(Dispatchers.Main)
                    val activity = argument as Activity
                    scope.launch { delayedLaunch(jobRef as Ref.ObjectRef<CompletableDeferred<AdSession>>, { _, s, _ -> next(s) }, event, activity) }
                } else {
                    next(event)
                }
            }


        }
    }
}
