/*
 * Wraps a deferred call as a Runnable whose run() casts target and payload according to kind and
 * forwards position with them. Kind 2 hands a result to a ComponentResultRegistry, and kind 3
 * reports a failed intent-sender launch through that registry. The remaining kinds forward to a
 * callback holder, the ad placer or a scroll callback.
 */
package app.tasks

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer

import java.io.Serializable

import browser.ScrollCallback
import componentactivity.ComponentResultRegistry
import events.PaidEventListener
import resultregistry.CallbackEntry

class TaskRunnable(
    val target: Any?,
    val position: Int,
    val kind: Int,
    val payload: Any?,
) : Runnable
{
    override fun run()
    {
        when (kind) {
            0 -> (target as CallbackHolder).callback.deliver(position, payload as Serializable?)
            1 -> MaxAdPlacer.b(target as MaxAdPlacer?, position, payload as Collection<*>?)
            2 -> {
                val result = (payload as PaidEventListener).value
                val registry = target as ComponentResultRegistry?
                val key = registry!!.requestKeys.get(position) as String?
                if (key != null) {
                    val entry = registry.callbacks.get(key) as CallbackEntry?
                    if (entry?.callback == null) {
                        // No callback registered yet: keep the result until one is
                        registry.pendingResults.remove(key)
                        // The result waits in parsedResults until a callback registers, and any
                        // pending raw result under the same key is discarded.
                        registry.parsedResults.put(key, result)
                    } else {
                        val callback = entry.callback!!
                        // Removing the key from launchedKeys lets the callback fire only while a
                        // launch is outstanding, and at most once per launch.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }
            // Result code 0 is Activity.RESULT_CANCELED, and the SendIntentException travels in
            // the contract's extra so the receiver can see why the launch failed.
            3 -> (target as ComponentResultRegistry).dispatchResult(
                position,
                0,
                Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra(
                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        payload as IntentSender.SendIntentException?
                    )
            )
            else -> (target as ScrollCallback).onGreatestScrollPercentageIncreased(position, payload as Bundle?)
        }
    }
}
