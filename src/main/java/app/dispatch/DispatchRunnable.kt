/*
 * Bundles a deferred action into one Runnable. A numeric kind picks one of thirty branches in run,
 * and the two untyped slots, target and argument, are cast to whatever that branch expects. Most
 * branches just forward the pair to a single helper call. A few do their own work, such as showing
 * a stored notification dialog, cancelling tagged work, or rebuilding and writing a local debug
 * database. Kind 0 and the default branch make the runnable a step of SerialExecutor: it runs the
 * wrapped command and then always calls scheduleNext, so the executor moves on to its next queued
 * item.
 */
package app.dispatch

import android.app.Activity
import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.work.impl.WorkDatabase

import analytics.AnalyticsLogger
import backhandling.BackAwareActivity
import backhandling.BackDispatcher
import com.android.haki.debugger.HakiDebuggerActivity
import com.android.haki.notification.DetailsClickListener
import com.android.haki.notification.NotificationDataStore
import com.android.haki.notification.NotificationDialogHelper
import com.android.haki.notification.NotificationStorage
import com.android.haki.update.HakiAppUpdateVersionView
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.sdk.AppLovinAd
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.appcheck.AppCheckTokenResult
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.internal.InternalTokenResult
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import constraintlisteners.ConstraintStateListener
import constrainttrackers.StateTracker
import dbutil.CursorHelper
import debugstore.DebugDataStore
import fontres.TypefaceCallback
import holders.TaggedValue

import io.appmetrica.analytics.impl.D0_2
import io.appmetrica.analytics.impl.Ib
import io.appmetrica.analytics.impl.S_2
import io.appmetrica.analytics.impl.w0_2
import io.appmetrica.analytics.plugins.PluginErrorDetails

import persistence.WorkKey
import persistence.WorkStarter
import app.progress.animateProgress
import progress.ProgressAnimator
import strings.StringConcat
import workcancel.WorkCanceller
import workruntime.ExecutionCallback
import workruntime.RunToken
import workruntime.WorkProcessor
import workruntime.WorkRuntime
import workschedule.ConstrainedScheduler

import zerobranch.androidremotedebugger.source.models.LogModel

import java.util.UUID

class DispatchRunnable : Runnable {

    /**
     * Selects the branch in run. Values 0 to 28 have their own case, and everything else,
     * including 29, takes the serial-executor path in the else branch.
     */
    val kind: Int
    /**
     * Both slots are typed Any? and cast only inside run, so a kind paired with the wrong target
     * or argument types fails with ClassCastException when the runnable executes, not when it is
     * built.
     */
    val target: Any?
    val argument: Any?

    constructor(executor: SerialExecutor, runnable: Runnable) {
        // Kind 29 lands in the else branch of run, which does the same as kind 0: it runs the
        // command, then advances the executor.
        kind = 29
        target = runnable
        argument = executor
    }

    /**
     * This is the general form. Callers must pair kind with a target and argument of exactly the
     * types that branch casts to.
     */
    constructor(kind: Int, target: Any?, argument: Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    override fun run() {
        when (kind) {
            0 -> {
                val command = target as Runnable
                val serialExecutor = argument as SerialExecutor
                // The finally makes scheduleNext run even if the command throws. Without it,
                // active in SerialExecutor would stay set, and every later execute call would only
                // queue without ever starting.
                try { command.run() } finally { serialExecutor.scheduleNext() }
            }
            // False is passed as jobFinished's wantsReschedule flag, so the finished job is not
            // rescheduled by the system.
            1 -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            }
            2 -> {
                (target as TypefaceCallback).deliverTypeface(argument as Typeface?)
            }
            // The view's debuggerOpened flag is set before the debugger activity is launched from
            // the context held in argument.
            3 -> {
                (target as HakiAppUpdateVersionView).debuggerOpened = true
                val context = argument as Context
                context.startActivity(Intent(context, HakiDebuggerActivity::class.java))
            }
            4 -> {
                val processor = target as WorkProcessor
                val task = argument as WorkKey
                // The loop runs under processor.lock. Any code that adds or removes listeners must
                // take the same lock, or this iteration can see the list change underneath it.
                synchronized(processor.lock) {
                    for (listener in (processor.listeners as ArrayList<*>)) {
                        (listener as ExecutionCallback).onExecuted(task, false)
                    }
                }
            }
            5 -> {
                ((target as ConstrainedScheduler).workStarter as WorkStarter).stopWork(argument as RunToken, 3)
            }
            // The animation from animateProgress (this animator, this view, null third argument)
            // is passed to a_2.v together with the value a_2.m returns for the view.
            6 -> {
                val view = target as TextView
                val scope = android.support.v4.media.session.a_2.m(view)
                val animator = argument as ProgressAnimator
                android.support.v4.media.session.a_2.v(scope, animateProgress(animator, view, null))
            }
            // currentState is read again on every iteration, so a listener later in the list sees
            // any state change made by an earlier listener.
            7 -> {
                val listeners = target as List<*>
                for (listener in listeners) {
                    (listener as ConstraintStateListener).onStateChanged((argument as StateTracker).currentState)
                }
            }
            8 -> {
                val activity = target as Activity
                // When the activity is finishing or destroyed, the whole branch is skipped,
                // including the analytics event and the clearing of prefs. The pending dialog data
                // therefore stays stored.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val dialogData = argument as NotificationStorage.DialogData
                    val dialogHelper = NotificationDialogHelper(activity, dialogData)
                    dialogHelper.logger.i(StringConcat.concat("Hi\u1ec3n th\u1ecb notification dialog: ", dialogData.title))
                    val builder = AlertDialog.Builder(activity).setTitle(dialogData.title)
                        .setMessage(dialogData.description).setCancelable(true)
                    // A non-empty url gives two buttons: View Details, handled by
                    // DetailsClickListener, and Close. An empty url gives a single Close button.
                    // Close has a null listener in both cases, so pressing it only dismisses the
                    // dialog.
                    if (dialogData.url.length > 0) {
                        builder.setPositiveButton("View Details", DetailsClickListener(dialogHelper))
                        builder.setNegativeButton("Close", null)
                    } else {
                        builder.setPositiveButton("Close", null)
                    }
                    builder.create().show()
                    val params = ParametersBuilder()
                    params.param("title", dialogData.title)
                    // has_url is logged as the string "true" or "false", matching the button
                    // layout chosen above.
                    params.param("has_url", (dialogData.url.length > 0).toString())
                    AnalyticsLogger.logEvent("notification_dialog_shown", null, params.bundle)
                    NotificationDataStore.logger.d("X\u00f3a dialog notification data")
                    // Once the dialog is shown, the stored dialog is cleared. The three dialog
                    // fields are removed and has_pending_dialog is set to false in one edit,
                    // committed with apply, which writes asynchronously.
                    val prefs = activity.getSharedPreferences("haki_notification_prefs", 0)
                    val editor = prefs.edit()
                    editor.remove("dialog_title")
                    editor.remove("dialog_description")
                    editor.remove("dialog_url")
                    editor.putBoolean("has_pending_dialog", false)
                    editor.apply()
                }
            }
            // Kinds 9 through 20 and 26 through 28 forward target and argument unchanged to a
            // static helper on the named class. Both casts are to nullable types, so a null in
            // either slot is passed on rather than failing the cast.
            9 -> {
                val value = argument as Long?
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity?, value)
            }
            10 -> {
                com.applovin.impl.adview.a_2.a(target as com.applovin.impl.adview.a_2?, argument as MotionEvent?)
            }
            11 -> {
                com.applovin.impl.adview.a_2.t(target as com.applovin.impl.adview.a_2?, argument as WebView?)
            }
            12 -> {
                com.applovin.impl.adview.a_2.n(target as com.applovin.impl.adview.a_2?, argument as AppLovinAd?)
            }
            13 -> {
                com.applovin.impl.sdk.nativeAd.b_2.e(
                    target as com.applovin.impl.sdk.nativeAd.b_2?,
                    argument as AppLovinNativeAdImpl?
                )
            }
            14 -> {
                ImageViewUtils.b(target as ImageView?, argument as Bitmap?)
            }
            15 -> {
                AppLovinAdapterAdViewListener.a(target as AppLovinAdapterAdViewListener?, argument as AppLovinAd?)
            }
            16 -> {
                UserMetadata.b(target as UserMetadata?, argument as List<*>?)
            }
            17 -> {
                AndroidAppCheckTokenProvider.f(target as TokenProvider.TokenChangeListener?, argument as AppCheckTokenResult?)
            }
            18 -> {
                AndroidAuthTokenProvider.c(target as TokenProvider.TokenChangeListener?, argument as InternalTokenResult?)
            }
            19 -> {
                DeviceCacheManager.a(target as DeviceCacheManager?, argument as Context?)
            }
            20 -> {
                AppStartTrace.b(target as AppStartTrace?, argument as TraceMetric.Builder?)
            }
            21 -> {
                // Unlike the forwarding cases, both casts here are non-null, so a null target or
                // argument throws at run time.
                BackAwareActivity.`_access$addObserverForBackInvoker`(target as BackAwareActivity, argument as BackDispatcher)
            }
            22 -> {
                // cancelWork takes the id as a String, so the UUID is converted with toString
                // first.
                val id = (argument as UUID).toString()
                WorkCanceller.cancelWork(target as WorkRuntime, id)
            }
            23 -> {
                // Here target is the database that is searched, and argument is the runtime used
                // for each cancellation.
                val store = target as WorkDatabase
                val dao = store.w()
                val firstStep = RoomQuery.acquire(1, "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)")
                firstStep.bindString(1, "offline_ping_sender_work")
                val innerDb = dao.database
                // The id lookup must not run inside an open transaction on this database, and this
                // check enforces that before the cursor is opened.
                innerDb.assertNotInTransaction()
                val query = CursorHelper.query(innerDb, firstStep)
                // Ids are copied into a list sized by query.count. The cursor is closed and the
                // statement released in finally before any cancel call, so cancelling never runs
                // over an open cursor. With no matching rows, the list is empty and nothing is
                // cancelled.
                val ids = try {
                    val idList = ArrayList<String>(query.count)
                    while (query.moveToNext()) {
                        idList.add(query.getString(0))
                    }
                    idList
                } finally {
                    query.close()
                    firstStep.release()
                }
                for (id in ids) {
                    WorkCanceller.cancelWork(argument as WorkRuntime, id)
                }
            }
            24 -> {
                val helper = target as DebugDataStore
                val context = argument as Context
                // Rebuilds the store from scratch. The old file is deleted and a new one opened,
                // so all previously stored log and network rows are lost.
                SQLiteDatabase.deleteDatabase(context.getDatabasePath("remote_debugger_data.db"))
                val opened = context.openOrCreateDatabase("remote_debugger_data.db", 0, null)
                // helper.database must be assigned before the two repositories are built, because
                // each is constructed from helper.database.
                helper.database = opened
                opened.version = Int.MAX_VALUE
                helper.netLogRepository = zerobranch.androidremotedebugger.source.repository.b_2(helper.database)
                // The create statements have no IF NOT EXISTS clause. They succeed because the
                // file was deleted just above.
                helper.database.execSQL("create table net_log_data (_id integer primary key autoincrement, query_id text, method text,code integer,message text,full_status text,full_ip_address text,query_type text,time text,duration text,request_content_type text,body_size text,port text,ip text,url text,body text,error_message text,headers text);")
                helper.logRepository = TaggedValue(helper.database, 9)
                helper.database.execSQL("create table log_data (_id integer primary key autoincrement, time text,level text,tag text,message text);")
            }
            25 -> {
                // Writes one LogModel as a row of log_data. Kind 24 must have run first, so that
                // logRepository exists and holds the open database. The column names here must
                // match its create statement.
                val logStore = (target as DebugDataStore).logRepository
                val row = ContentValues()
                val model = argument as LogModel
                row.put("time", model.time)
                row.put("level", model.level)
                row.put("tag", model.tag)
                row.put("message", model.message)
                (logStore.value as SQLiteDatabase).insert("log_data", null, row)
            }
            26 -> {
                D0_2.a(target as D0_2?, argument as PluginErrorDetails?)
            }
            27 -> {
                Ib.a(target as Ib?, argument as S_2?)
            }
            28 -> {
                w0_2.a(target as w0_2?, argument as Context?)
            }
            else -> {
                // Reached by kind 29 from SerialExecutor's two-argument constructor and by any
                // unlisted kind. It casts exactly as kind 0 does, so an unlisted kind whose slots
                // hold other types throws ClassCastException.
                val command = target as Runnable
                val serialExecutor = argument as SerialExecutor
                try { command.run() } finally { serialExecutor.scheduleNext() }
            }
        }
    }
}
