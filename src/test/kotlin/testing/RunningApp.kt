package testing

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.LocalRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.di.AppComponent
import app.download2.AppPreferences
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

/** The app started as a returning user starts it (onboarding done, language chosen), against the backend stand-in. */
class RunningApp {
    private val server = LocalSupabaseServer(File("backend-data"))
    private var controller: ActivityController<MainActivity>? = null

    fun start(): MainActivity {
        server.start()
        System.setProperty("supabase.url", server.url())
        startNewProcess()
        OnboardingMainFragment.isCompleted = true
        AppPreferences.languageCode = "en"
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idleFor(300)
        return controller!!.get()
    }

    /** Waits until the sync the activity starts has stored the catalogue from the backend. */
    fun syncCatalogue() {
        check(idleUntil { runBlocking { local.zippers().first().isNotEmpty() } })
    }

    fun stop() {
        controller?.pause()?.stop()?.destroy()
        server.stop()
    }

    val local: LocalRepository
        get() = ((controller!!.get().application as MyApplication).generatedComponent() as AppComponent)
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

    /** Clicks [view]; an interstitial the click shows is closed, as a user would. */
    fun clickThroughAd(view: View) {
        view.performClick()
        closeAd()
    }

    /** Lets a shown interstitial's loading run out, then closes the ad, as a user would. */
    fun closeAd() {
        idleFor(3000)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.dismiss()
        idleFor(300)
    }

    /** The item at [position] of [list], scrolled into view. */
    fun item(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idleFor(100)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
