/*
 * Runs the whole app once under Robolectric with native graphics on a 411x891dp xxhdpi screen. The
 * data comes from a LocalSupabaseServer serving files from backend-data. The server's URL is
 * passed on through the supabase.url system property before anything starts. The server is stopped
 * in finally, even if startup fails. After the start-up providers and the launcher activity run,
 * dump() writes the visible views as text and the decor view is drawn into a PNG.
 */
package com.example.app

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.android.haki.system.HakiContentProviderInitializer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import supabase.LocalSupabaseServer

/**
 * The start command (README, "Start"): plays the host's part. It starts the backend stand-in,
 * launches the manifest's launcher activity under Robolectric, lets the main looper run, and
 * writes the view tree and a screenshot of what shows to target/run-app/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class RunApp {

    @Test
    fun run() {
        val server = LocalSupabaseServer(File("backend-data"))
        server.start()
        // The property is set before any provider starts, so startup code that reads supabase.url
        // reaches this server.
        System.setProperty("supabase.url", server.url())
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // The host starts the manifest's start-up providers before any activity, in their init order.
            Robolectric.setupContentProvider(HakiContentProviderInitializer::class.java)
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // The launcher activity's class is loaded by reflection from the launch intent; the
            // unchecked cast assumes it is an Activity.
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
            val controller = Robolectric.buildActivity(activityClass, launch).setup()
            // Five 200 ms idles advance the main looper by one second of virtual time.
            repeat(5) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            }
            val activity = controller.get()
            val out = File("target/run-app").apply { mkdirs() }
            val decor = activity.window.decorView
            val tree = StringBuilder()
            dump(decor, 0, tree)
            File(out, "view-tree.txt").writeText(tree.toString())
            print(tree)
            // The bitmap matches the decor view's laid-out size; createBitmap throws if the width
            // or height is 0.
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // Quality 100 has no effect here, since PNG is lossless.
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Wrote ${out.path}/view-tree.txt and ${out.path}/screen.png")
        } finally {
            server.stop()
        }
    }

    /**
     * Appends one line per visible view, indented two spaces per level: the class, an optional
     * #id, the position and size, and quoted text for a non-empty TextView. For example:
     * android.widget.TextView #title [0,0 300x48] "Home". A view that is not VISIBLE is skipped
     * along with its whole subtree.
     */
    private fun dump(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        // runCatching covers ids that have no resource entry, and the #id part is then left out.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.name)
        id?.let { out.append(" #").append(it) }
        out.append(" [").append(view.left).append(',').append(view.top).append(' ')
            .append(view.width).append('x').append(view.height).append(']')
        (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { out.append(" \"").append(it).append('"') }
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }
}
