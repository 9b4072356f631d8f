/*
 * Starts the app's home activity with RunningApp and checks its banner placement. After one second
 * the banner is shown and holds a view other than itself. One remote ad interval plus a second
 * later, the last of those views must be a different object.
 */
package com.android.haki.ads.base

import app.analytics2.AnalyticsTracker
import com.example.app.MyApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** The banners that the screens' layouts place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class BannerTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun homeShowsTheActivityBannerWhichRefreshesEachInterval() {
        val activity = app.start()
        app.idleFor(1000)
        val banner = activity.binding.adView
        assertTrue(banner.isShown)
        // The last of the views RunningApp lists for the banner is compared by identity, both here
        // and after the interval.
        val shown = app.views(banner).last()
        assertTrue(shown !== banner)

        // The remote interval (30 s) later the placement's ad is loaded again.
        app.idleFor(AnalyticsTracker.adIntervalRemote + 1000)
        assertTrue(app.views(banner).last() !== shown)
    }
}
