package testing

import adstub.AdStubs
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.LocalRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.di.AppComponent
import app.download2.AppPreferences
import com.android.billingclient.api.BillingStub
import com.example.app.MyApplication
import com.example.app.presentation.MainActivity
import com.example.app.presentation.onboarding.OnboardingMainFragment
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import supabase.LocalSupabaseServer

/**
 * The app started as a returning user starts it (onboarding done, language chosen), against the backend stand-in, and the
 * waits and taps the tests share.
 */
class RunningApp {
    val server = LocalSupabaseServer(File("backend-data"))
    private var controller: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = controller!!.get()

    /** Starts the backend stand-in the app's SupabaseConfig points at. */
    fun startBackend() {
        server.start()
        System.setProperty("supabase.url", server.url())
    }

    /** A new process and MainActivity; [returning] false: the first run, before language and onboarding. */
    fun start(returning: Boolean = true): MainActivity {
        startBackend()
        startNewProcess()
        if (returning) {
            OnboardingMainFragment.isCompleted = true
            AppPreferences.languageCode = "en"
        }
        return launch()
    }

    /** Launches MainActivity as the launcher does; the one before is closed first. */
    fun launch(): MainActivity {
        controller?.pause()?.stop()?.destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleFor(300)
        return activity
    }

    /** The user leaves the app for [ms] (the home button) and comes back to it. */
    fun leaveAndComeBack(ms: Long) {
        controller!!.pause().stop()
        idleFor(ms)
        controller!!.start().resume()
    }

    /** Waits until the sync the activity starts has stored the catalogue from the backend. */
    fun syncCatalogue() {
        check(idleUntil { runBlocking { local.zippers().first().isNotEmpty() } })
    }

    /** Closes the activity and the backend; the stand-ins' and the platform's state set by the test goes too. */
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        server.stop()
        AdStubs.failLoads = false
        BillingStub.reset()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    val local: LocalRepository
        get() = ((activity.application as MyApplication).generatedComponent() as AppComponent)
            .localRepositoryProvider.get() as LocalRepository

    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [done] holds (the sync and downloads run on real threads). */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            idleFor(50)
            Thread.sleep(20)
        }
        return done()
    }

    /** Waits out an ad's loading dialog and closes the ad, as a user would. Tells whether one showed. */
    fun closeAd(): Boolean {
        idleFor(3000)
        val ad = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ad?.dismiss()
        idleFor(300)
        return ad != null
    }

    /** Whether a person can tap [view]: it is shown and has a size. */
    fun tappable(view: View) = view.isShown && view.width > 0 && view.height > 0

    /** Taps [view] as a person can: only a control that is shown and has a size; a hidden one fails the test. */
    fun tap(view: View) {
        val name = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
        check(tappable(view)) {
            "$name cannot be tapped: shown ${view.isShown}, size ${view.width}x${view.height}"
        }
        view.performClick()
    }

    /** Taps [view]; an interstitial the tap shows is closed. Tells whether one showed. */
    fun clickThroughAd(view: View): Boolean {
        tap(view)
        return closeAd()
    }

    /** Taps [pin] on the PIN pad under [root]. */
    fun enterPin(root: View, pin: String) {
        for (digit in pin) {
            val key = if (digit == '0') 11 else digit - '0'
            root.findViewById<View>(root.resources.getIdentifier("flk$key", "id", root.context.packageName))!!.performClick()
        }
    }

    /** The item at [position] of [list], scrolled into view. */
    fun item(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idleFor(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun destination() = activity.navController.currentDestination?.id

    /** The screen the nav host shows. */
    fun screen(): Fragment? = activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /** Every fragment under [manager], nested and dialog fragments included. */
    fun fragments(manager: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** [root] and every view under it. */
    fun views(root: View = activity.window.decorView): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
