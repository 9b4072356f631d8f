/*
 * Implements many single-method callback interfaces in one class. Each instance holds an integer
 * kind plus an untyped target and argument, which every override casts to the types its work
 * needs. The kind is chosen at construction and the kind-checking overrides branch on it, so a
 * mismatched kind, target and argument fails with a ClassCastException only when the callback
 * runs. The heavier branches run SQL against an event store: trimming events that reached 16
 * attempts, loading a size-limited batch across priorities with its metadata, deleting listed
 * events and recording failure counts per transport.
 */
package app.ads2

import ads2.DispatchRunnable
import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import app.callbacks.ListenerCallback
import app.core.Runnable
import app.dispatch.MessageDispatch
import app.events.EventPayload
import app.fragment.AdCallback
import app.fragment.AdSession
import app.functions.Callback0
import app.logging.EventFailureReason
import app.messaging.MessageSubject
import app.messaging.MessageSubjectBase
import app.persistence.EventMetadata
import app.persistence.EventStore
import app.persistence.EventStoreListener
import app.persistence.StoredEvent
import app.priority.EventPriority
import app.results.UnitResult
import app.revenue.PaidEventListener
import app.sync.TransportCallback
import app.upload.EventTransportHandler
import app.work.DirectExecutor
import app.work.ResultListener
import com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter
import com.applovin.mediation.adapters.GoogleMediationAdapter
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.x9
import io.appmetrica.analytics.impl.ye
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Bundles several single-method callbacks in one class; [kind] selects which behaviour an instance serves.
 */
class TaskDispatcher : NativeAd.OnNativeAdLoadedListener, TransportCallback, EventStoreListener, ListenerCallback,
    androidx.concurrent.futures.l, OnUserEarnedRewardListener, FirebaseInAppMessagingDisplay, Continuation<Any?, Any?>,
    ActivationBarrierCallback {
    /**
     * Only apply, b, execute, onUserEarnedReward and then branch on kind. onCallback,
     * displayMessage, onNativeAdLoaded and onWaitFinished ignore it and cast target and argument
     * the same way for every instance.
     */
    val kind: Int
    val target: Any?
    val argument: Any?

    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * This constructor fixes kind 6, the branch of b that casts target to Executor and argument to
     * Callback0, so that pairing cannot be mismatched.
     */
    constructor(executor: Executor, callback: Callback0) {
        this.kind = 6
        this.target = executor
        this.argument = callback
    }

    /**
     * The target is completed before the argument runs, and the casts run in that order, so a
     * wrong target fails before anything is run.
     */
    override fun onCallback() {
        (target as Runnable).complete()
        (argument as androidx.fragment.app.h_2).run()
    }

    override fun apply(obj: Any?): Any? {
        when (kind) {
            3 -> {
                // Kind 3 first executes the SQL statement passed as argument. It then counts, per
                // transport, the events whose num_attempts is at least 16 and records each count
                // as MAX_RETRIES_REACHED.
                val database = obj as SQLiteDatabase
                val store = target as EventStore
                database.compileStatement(argument as String).execute()
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordFailure(count.toLong(), EventFailureReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    cursor.close()
                }
                // Deleting only after the count query lets the recorded failures cover the same
                // rows removed here; in the reverse order, nothing would be left to count.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                val database = obj as SQLiteDatabase
                val store = target as EventStore
                val config = store.config
                val maxSizeForRequest = config.limit
                val payload = argument as EventPayload
                val events = store.loadEvents(database, payload, maxSizeForRequest)
                // The batch is filled from the payload's own priority first, then from each other
                // priority in EventPriority.values() order with only the remaining room. For
                // example, with a limit of 100 and 60 own-priority events, the next priority is
                // asked for at most 40, and once the batch reaches 100 the loop stops.
                for (priority in EventPriority.values()) {
                    if (priority != payload.priority) {
                        val queriedEventsCount = events.size
                        val limit = config.limit - queriedEventsCount
                        if (limit <= 0) {
                            break
                        }
                        events.addAll(store.loadEvents(database, payload.withPriority(priority), limit))
                    }
                }

                val eventIdToMetadata = HashMap<Long, MutableSet<EventMetadata>>()
                // Builds a comma-separated id list so that all metadata for the batch comes from
                // one query; for example, ids 4, 7 and 9 give event_id IN (4,7,9).
                val whereClause = StringBuilder("event_id IN (")
                for (i in 0 until events.size) {
                    whereClause.append(events[i].id)
                    if (i < events.size - 1) {
                        whereClause.append(',')
                    }
                }
                whereClause.append(')')
                val metadataCursor = database.query(
                    "event_metadata", arrayOf("event_id", "name", "value"),
                    whereClause.toString(), null, null, null, null
                )
                try {
                    while (metadataCursor.moveToNext()) {
                        val eventIndex = metadataCursor.getLong(0)
                        // Metadata rows are grouped into a set per event id, and the set is
                        // created on the first row seen for that id.
                        var currentMetadataSet = eventIdToMetadata[eventIndex]
                        if (currentMetadataSet == null) {
                            currentMetadataSet = HashSet()
                            eventIdToMetadata[eventIndex] = currentMetadataSet
                        }
                        currentMetadataSet.add(EventMetadata(metadataCursor.getString(1), metadataCursor.getString(2)))
                    }
                } finally {
                    metadataCursor.close()
                }

                // Events without metadata stay as loaded. Each event with metadata is rebuilt with
                // those name/value pairs added to its payload and replaced in place through the
                // iterator, which keeps the batch order.
                val eventIterator = events.listIterator()
                while (eventIterator.hasNext()) {
                    val event = eventIterator.next()
                    if (!eventIdToMetadata.containsKey(event.id)) {
                        continue
                    }
                    val newPayloadBuilder = event.payload.builder()
                    val eventId = event.id
                    for (metadata in eventIdToMetadata[eventId]!!) {
                        newPayloadBuilder.addMetadata(metadata.name, metadata.value)
                    }
                    val newPayload = newPayloadBuilder.build()
                    eventIterator.set(StoredEvent(eventId, event.transportName, newPayload))
                }
                return events
            }
        }
    }

    override fun b(completer: androidx.concurrent.futures.k): Any? {
        when (kind) {
            6 -> {
                // One AtomicBoolean is shared by the ResultListener and the DispatchRunnable. The
                // listener is added with a direct executor to completer.c when that is non-null,
                // and the runnable runs on the target executor, so both see the same flag.
                val triggered = AtomicBoolean(false)
                val listener = ResultListener(triggered, 1)
                val directExecutor = DirectExecutor.INSTANCE
                val innerFuture = completer.c
                innerFuture?.addListener(listener, directExecutor)
                (target as Executor).execute(DispatchRunnable(triggered, completer, argument as Callback0))
                return UnitResult.INSTANCE
            }
            else -> {
                // Any other kind posts a MessageDispatch carrying the completer to the target
                // subject and returns argument as the result.
                val messageSubjectBase: MessageSubjectBase = target as MessageSubject
                messageSubjectBase.post(MessageDispatch(8, completer, messageSubjectBase))
                return argument
            }
        }
    }

    override fun displayMessage(
        inAppMessage: InAppMessage,
        firebaseInAppMessagingDisplayCallbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.b(
            target as com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay,
            argument as Activity, inAppMessage, firebaseInAppMessagingDisplayCallbacks
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        when (kind) {
            1 -> {
                val store = (target as EventTransportHandler).store as EventStore
                val eventIds = argument as Iterable<Long>
                // An empty id set is skipped, so no DELETE is issued; otherwise one statement
                // removes the listed events.
                if (eventIds.iterator().hasNext()) {
                    val deleteSql = "DELETE FROM events WHERE _id in " + EventStore.joinIds(eventIds)
                    store.openDatabase().compileStatement(deleteSql).execute()
                }
                return null
            }
            else -> {
                val transportHandler = target as EventTransportHandler
                // Any other kind treats argument as dropped-event counts keyed by transport name
                // and records each count as INVALID_PAYLOD on the handler's failure store.
                for (entry in (argument as HashMap<String, Int>).entries) {
                    val droppedCount = entry.value.toLong()
                    val reason = EventFailureReason.INVALID_PAYLOD
                    val key = entry.key
                    (transportHandler.failureStore as EventStore).recordFailure(droppedCount, reason, key)
                }
                return null
            }
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val adSession = target as AdSession
        // The session is marked loaded and given the ad before the callback runs, so
        // onAdLoadFinished sees a ready session; the paid-event listener is attached only
        // afterwards.
        adSession.loaded = true
        adSession.ad = nativeAd
        nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName
        nativeAd.responseInfo
        (argument as AdCallback).onAdLoadFinished(adSession)
        nativeAd.setOnPaidEventListener(PaidEventListener(adSession))
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        when (kind) {
            // Kind 7 passes target, argument and the reward to a static helper on
            // GoogleAdManagerMediationAdapter; any other kind uses GoogleMediationAdapter, and
            // argument is cast to String in both cases.
            7 -> GoogleAdManagerMediationAdapter.a(target as GoogleAdManagerMediationAdapter, argument as String, rewardItem)
            else -> GoogleMediationAdapter.a(target as GoogleMediationAdapter, argument as String, rewardItem)
        }
    }

    override fun onWaitFinished() {
        ye.a(target as ye, argument as x9)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // Kind 10 passes a Date argument and kind 11 a string map to ConfigFetchHandler
            // helpers. Any other kind casts argument to a Task and hands it, with the finished
            // task, to ConfigRealtimeHttpClient.
            10 -> ConfigFetchHandler.c(target as ConfigFetchHandler, argument as Date, task)
            11 -> ConfigFetchHandler.d(target as ConfigFetchHandler, argument as HashMap<String, String>, task)
            else -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, argument as Task<Any?>, task)
        }
    }
}
