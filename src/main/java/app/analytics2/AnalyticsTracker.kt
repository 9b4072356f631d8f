package app.analytics2

import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

/** Ad settings that remote config may change. */
object AnalyticsTracker {
    /** Show a unit's fallback when the unit did not show. */
    var fallbackEnabled = true
    /** Ms between two interstitials for placements without their own frequency. */
    var adIntervalRemote = 30_000L
    var enableTestAdChecker = true
    /** Refresh the root layout while an inline ad settles. */
    var rootRefreshEnabled = true

    fun currentTime() = System.currentTimeMillis()

    /** The user's premium state (no ads). */
    fun isPremium() = app.download2.AppPreferences.isPremium

    /** A debug line in the log (the update screen's close reports through it). */
    fun log(message: String) = Timber.d(message)
}

object StateHolder {
    /** Set on builds where a detected test ad must not switch the ads off. */
    val enabled = AtomicBoolean(false)
}
