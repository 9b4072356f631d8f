package com.android.haki.ads.base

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
    fun homeShowsTheActivityBanner() {
        val activity = app.start()
        app.idleFor(1000)
        assertTrue(activity.binding.adView.isShown)
        assertTrue(activity.binding.adView.childCount > 0)
    }
}
