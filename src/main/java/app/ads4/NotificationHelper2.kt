/*
 * Serves several separate jobs through one class whose three fields each constructor fills
 * differently: reading styled attributes from a TypedArray, reading and writing work tags through
 * a WorkDatabase_Impl, and posting a pair of grouped notifications with action buttons. Each
 * method casts the fields back to the types one constructor stored, so it only works on an
 * instance built by that constructor, and on any other instance it fails with ClassCastException.
 * The companion keeps a shared current instance that cancelNotifications uses to remove the two
 * notifications that showNotifications posts under fixed ids.
 */
package app.ads4

import B0.w_2
import B0.z_2
import G.C_2
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import app.download.NotificationChannels
import com.example.app.R
import app.ads4.p_2
import j.H_2
import J.l
import p.S_2
import p.u_2
import q5.a0_2
import q5.k0_2
import r5.s_2
import zerobranch.androidremotedebugger.NotificationReceiver
import c4.b_2

class NotificationHelper2 {

    /**
     * Holds the database, a Context, a value picked by SDK level, or the first of three objects,
     * depending on the constructor; methods cast it back to the type they expect.
     */
    @JvmField
    val mContext: Any?

    @JvmField
    val source: Any?

    @JvmField
    var extra: Any? = null

    constructor(database: WorkDatabase_Impl) {
        mContext = database
        source = D2.a_2(database, 13)
        extra = D2.e_2(database, 25)
    }

    constructor(context: Context) {
        mContext = context
        source = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26, so below that extra stays null; showNotifications reads
        // it only under the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannels.createImportantChannel()
            extra = channel
            NotificationChannels.configureChannel(channel)
            NotificationChannels.applyChannelSettings(channel)
        }
    }

    constructor(handler: b_2, view: View) {
        val sdk = Build.VERSION.SDK_INT
        // API 34 and above gives c4.f_2(), API 33 gives c4.d_2(), and below 33 mContext is null.
        mContext = if (sdk >= 34) c4.f_2() else if (sdk >= 33) c4.d_2() else null
        source = handler
        extra = view
    }

    constructor(context: Context, typedArray: TypedArray) {
        mContext = context
        source = typedArray
    }

    constructor(context: Context, locationManager: LocationManager) {
        extra = H_2(0)
        mContext = context
        source = locationManager
    }

    constructor(first: k0_2, second: s_2, third: a0_2) {
        mContext = first
        source = second
        extra = third
    }

    fun getColorStateList(index: Int): ColorStateList? {
        val typedArray = source as TypedArray
        // A resource reference is resolved through the context first; if that yields null, or the
        // attribute is not a reference, the TypedArray's own value is returned, which is null when
        // the attribute is absent.
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = H.d_2.getColorStateList(mContext as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return typedArray.getColorStateList(index)
    }

    fun getDrawable(index: Int): Drawable? {
        val typedArray = source as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                // Unlike getColorStateList, a nonzero resource id returns this result even when it
                // is null, with no fallback to the TypedArray.
                return T8.d_2.q(mContext as Context, resourceId)
            }
        }
        return typedArray.getDrawable(index)
    }

    fun getDrawableIfKnown(index: Int): Drawable? {
        val typedArray = source as TypedArray
        if (typedArray.hasValue(index)) {
            val resourceId = typedArray.getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = u_2.a()
                val context = mContext as Context
                // The lookup is serialized on the shared object from u_2.a(); attributes that hold
                // no resource reference give null here rather than a TypedArray value.
                return synchronized(manager) {
                    manager.a.d(context, true, resourceId)
                }
            }
        }
        return null
    }

    fun getFont(index: Int, style: Int, fontCallback: S_2?): Typeface? {
        // getResourceId returns its default of 0 when the attribute is unset, so an absent
        // attribute and a missing reference both give null.
        val resourceId = (source as TypedArray).getResourceId(index, 0)
        if (resourceId == 0) {
            return null
        }
        // One TypedValue is made on first use and reused as scratch space by every later call on
        // this instance.
        if (extra == null) {
            extra = TypedValue()
        }
        val typedValue = extra as TypedValue
        val context = mContext as Context
        // A restricted context returns null without attempting to load the font.
        return if (!context.isRestricted) {
            l.b(context, resourceId, typedValue, style, fontCallback, true, false)
        } else {
            null
        }
    }

    fun getTagsForWorkSpecId(id: String): ArrayList<String?> {
        // DISTINCT drops repeated tags, and a work spec with no rows yields an empty list, not
        // null.
        val query = z_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // Binds id to the single placeholder; bind indexes start at 1.
        query.f(1, id)
        val database: w_2 = mContext as WorkDatabase_Impl
        database.b()
        val cursor = P8.b_2.v(database, query)
        try {
            // The list is sized from the cursor's row count, and a null tag column is added as
            // null.
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun insertTags(id: String, tags: Set<String>) {
        // Each tag gets its own b, c, p, j sequence on the database, so an empty set does nothing;
        // if j on source throws, p is skipped for that tag, j still runs, and the exception ends
        // the loop.
        for (tag in tags) {
            val workTag = p_2(tag, id)
            val database: w_2 = mContext as WorkDatabase_Impl
            database.b()
            database.c()
            try {
                (source as D2.a_2).j(workTag)
                database.p()
            } finally {
                database.j()
            }
        }
    }

    fun showNotifications(title: String, message: String, isStartedServer: Boolean) {
        // cancelNotifications hard-codes the same two ids, so both places must change together or
        // the posted notifications are no longer removed there.
        val notificationId = 7265
        val silentGroupNotificationId = 303922218

        val mNotificationManager = source as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needs the channel stored by the Context constructor; recreating a channel that
            // already exists with the same settings has no effect, so this is harmless on repeat
            // calls.
            mNotificationManager.createNotificationChannel(extra as NotificationChannel)
        }

        val context = mContext as Context
        val builder = C_2(context, "important_channel")
        builder.w.icon = R.drawable.ic_android_black_24dp
        builder.e = C_2.c(title)
        builder.f = C_2.c(message)
        builder.j = -1
        val style = G.w_2(0, 0.toByte())
        // The message is set both as the content text and on the style object passed to builder.e.
        style.c = C_2.c(message)
        builder.e(style)
        // 16 = Notification.FLAG_AUTO_CANCEL
        builder.d(16, true)

        if (isStartedServer) {
            // All three PendingIntents use request code 0 and differ only by action; because
            // intent matching compares actions, each stays separate instead of replacing another.
            val pendingIntentRepeat = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, NotificationReceiver::class.java).apply {
                    action = "zerobranch.androidremotedebugger.REPEAT_CONNECTION"
                },
                PendingIntent.FLAG_IMMUTABLE
            )
            val pendingIntentChangePort = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, NotificationReceiver::class.java).apply {
                    action = "zerobranch.androidremotedebugger.CHANGE_PORT"
                },
                PendingIntent.FLAG_IMMUTABLE
            )
            builder.a(0, "Repeat", pendingIntentRepeat)
            builder.a(0, "Change port", pendingIntentChangePort)
        }
        else {
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0,
                Intent(context, NotificationReceiver::class.java).apply {
                    action = "zerobranch.androidremotedebugger.ACTION_DISCONNECT"
                },
                PendingIntent.FLAG_IMMUTABLE
            )
            builder.a(0, "Disconnect", pendingIntent)
        }

        // The detailed notification and the second one built below share this group key.
        builder.m = "android_remote_debugger_group"

        val groupBuilder = C_2(context, "important_channel")
        val notification = groupBuilder.w
        notification.icon = R.drawable.ic_android_black_24dp
        groupBuilder.m = "android_remote_debugger_group"
        groupBuilder.d(16, true)
        // The second notification carries only an icon, the group key, flag 16, a zero vibration
        // pattern and n set to true, with no title or text.
        notification.vibrate = longArrayOf(0)
        groupBuilder.n = true

        // Posting under fixed ids replaces any pair posted earlier instead of adding more
        // notifications.
        mNotificationManager.notify(notificationId, builder.b())
        mNotificationManager.notify(silentGroupNotificationId, groupBuilder.b())
    }

    fun recycle() {
        (source as TypedArray).recycle()
    }

    companion object {

        @JvmField
        var pending: NotificationHelper2? = null

        @JvmField
        var current: NotificationHelper2? = null

        @JvmStatic
        fun cancelNotifications(context: Context) {

            // When current is set, its source must be the NotificationManager from the Context
            // constructor; otherwise the manager comes from the given context, and both paths
            // cancel the two ids used by showNotifications.
            val mContext = current

            if (mContext == null) {

                val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager.cancel(7265)
                mNotificationManager.cancel(303922218)

            } else {
                val mNotificationManager = mContext.source as NotificationManager
                mNotificationManager.cancel(7265)
                mNotificationManager.cancel(303922218)
            }
        }

        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): NotificationHelper2 {
            // defStyleRes is 0, and the returned instance owns the TypedArray, so callers must
            // call recycle when done, as TypedArray requires.
            return NotificationHelper2(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
    }
}
