/*
 * Shows a full-screen preview of a theme: wallpaper, row and zipper Lottie animations over a
 * background image, with a clock and an overlay. onAttach must set localRepository first; the
 * preview is then loaded by loadPreview, launched once the binding is ready. loadTheme picks the
 * theme from the "theme" argument, else the newest theme row in the database, else a theme built
 * from the stored preferences. loadAnimation parses Lottie JSON from a file and hands the result
 * to a listener. updateProgress moves all three animations to one shared progress; reaching 1
 * starts playAnimations. Each finished or absent animation then bumps a shared counter, and the
 * third count leaves the screen through onBackPressed.
 */
package com.example.app.presentation.full_preview

import androidx.viewbinding.ViewBindings
import com.example.app.R
import com.example.app.presentation.reward.BaseBindingFragment

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.ads4.SoundPlayer
import android.os.CancellationSignal
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextClock
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.example.app.data.AppDatabase_Impl
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel
import app.download2.AppPreferences
import app.theme.store.ThemeQueryCallable
import com.example.app.databinding.FragmentFullPreviewBinding
import com.airbnb.lottie.LottieCompositionFactory
import kotlinx.coroutines.launch
import app.preview.FragmentAnimatorListener
import app.preview.LottieCompositionListener
import app.preview.loadPreview
import app.data.repository.LocalRepository
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

class FullPreviewFragment : BaseBindingFragment<FragmentFullPreviewBinding>() {
    /**
     * The three animation fields may stay null; playAnimations treats a null one as already ended.
     */
    var wallpaperAnimation: LottieAnimationView? = null
    var rowAnimation: LottieAnimationView? = null
    var zipperAnimation: LottieAnimationView? = null
    var theme: ThemeModel? = null
    /**
     * The last value given to updateProgress; playAnimations resumes every animation from it.
     */
    var progress = 0f
    var soundPlayer: SoundPlayer? = null
    /**
     * Set only in onAttach; if that returns early, loadTheme's database path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var localRepository: LocalRepository
    var overlayView: View? = null

    override fun inflateBinding(inflater: LayoutInflater): FragmentFullPreviewBinding {
        // No parent is given, so the root's layout params are dropped; the root must be a
        // ConstraintLayout for the cast further down.
        val view = inflater.inflate(R.layout.fragment_full_preview, null, false)
        // missingId tracks the view being checked, so the exception names the first one missing.
        // lockLayout, imageBackground and tvEnterPin are required to exist but are not kept in the
        // binding.
        var missingId = R.id.lockLayout
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.lockLayout) != null) {
            missingId = R.id.contentLayout
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contentLayout)
            if (contentLayout != null) {
                missingId = R.id.imageBackground
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.imageBackground) != null) {
                    missingId = R.id.ivBackground
                    val backgroundImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBackground)
                    if (backgroundImageView != null) {
                        missingId = R.id.lottieWallpaper
                        val wallpaperAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieWallpaper)
                        if (wallpaperAnimationView != null) {
                            missingId = R.id.lottieRow
                            val rowAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieRow)
                            if (rowAnimationView != null) {
                                missingId = R.id.lottieZipper
                                val zipperAnimationView = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.lottieZipper)
                                if (zipperAnimationView != null) {
                                    missingId = R.id.pinLockView
                                    val pinLockView = ViewBindings.findChildViewById<View>(view, R.id.pinLockView)
                                    if (pinLockView != null) {
                                        missingId = R.id.progressBar
                                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                                        if (progressBar != null) {
                                            missingId = R.id.tvEnterPin
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tvEnterPin) != null) {
                                                missingId = R.id.textClock
                                                val textClock = ViewBindings.findChildViewById<TextClock>(view, R.id.textClock)
                                                if (textClock != null) {
                                                    missingId = R.id.viewOverlay
                                                    val overlay = ViewBindings.findChildViewById<View>(view, R.id.viewOverlay)
                                                    if (overlay != null) {
                                                        // The binding keeps the contentLayout, ivBackground,
                                                        // the three Lottie views, pinLockView, progressBar
                                                        // and viewOverlay, with the root cast to
                                                        // ConstraintLayout.
                                                        return FragmentFullPreviewBinding(
                                                            view as ConstraintLayout,
                                                            contentLayout,
                                                            backgroundImageView,
                                                            wallpaperAnimationView,
                                                            rowAnimationView,
                                                            zipperAnimationView,
                                                            pinLockView,
                                                            progressBar,
                                                            overlay
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id of the first missing view into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady(binding: FragmentFullPreviewBinding) {
        // Runs on the fragment's lifecycleScope, so it is cancelled only when the fragment is
        // destroyed, not when its view is.
        lifecycleScope.launch { loadPreview() }
    }

    override fun getScreenName(): String {
        return "scFullPreview"
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The repository comes from the app's component, as the view models' dependencies do.
        val component = (context.applicationContext as? dagger.hilt.internal.GeneratedComponentManager<*>)
            ?.generatedComponent() as? app.di.AppComponent ?: return
        localRepository = component.localRepositoryProvider.get() as LocalRepository
    }

    fun playAnimations() {
        // One counter is shared by all three animations. onAnimationEnded leaves the screen once it
        // reaches 3.
        val endedCount = Ref.IntRef()
        // A local copy is read, so the null check and the calls below see the same view even if
        // the field changes meanwhile.
        val row = rowAnimation
        if (row != null) {
            // Each animation plays once at triple speed, starting from the last stored progress.
            // The end listener goes on first: with the system's animations off, Lottie ends the
            // animation inside playAnimation.
            row.repeatCount = 0
            row.speed = 3f
            // Each listener gets the same endedCount and this fragment, and indexes 0, 1 and 2 for
            // row, wallpaper and zipper.
            row.addAnimatorListener(FragmentAnimatorListener(endedCount, this, 0))
            row.playAnimation()
            // Progress is set after playAnimation because Lottie restarts from the first frame
            // when played; setting it afterwards jumps to the stored position.
            row.progress = progress
        } else {
            // An absent view counts as ended at once, so the counter can still reach 3. With only
            // row present, the count is 2 before row plays, and row's end makes it 3.
            onAnimationEnded(endedCount, this)
        }

        val wallpaper = wallpaperAnimation
        if (wallpaper != null) {
            wallpaper.repeatCount = 0
            wallpaper.speed = 3f
            wallpaper.addAnimatorListener(FragmentAnimatorListener(endedCount, this, 1))
            wallpaper.playAnimation()
            wallpaper.progress = progress
        } else {
            onAnimationEnded(endedCount, this)
        }

        val zipper = zipperAnimation
        if (zipper != null) {
            zipper.repeatCount = 0
            zipper.speed = 3f
            zipper.addAnimatorListener(FragmentAnimatorListener(endedCount, this, 2))
            zipper.playAnimation()
            zipper.progress = progress
        } else {
            onAnimationEnded(endedCount, this)
        }
    }

    /**
     * Example: 0.5 moves all three animations to halfway. A value of 1.0 or more also starts
     * playAnimations, which plays them from that stored progress.
     */
    fun updateProgress(progress: Float) {
        this.progress = progress
        rowAnimation?.setProgress(progress)
        wallpaperAnimation?.setProgress(progress)
        zipperAnimation?.setProgress(progress)

        // Every call with progress at 1 or more calls playAnimations again.
        if (progress >= 1f) playAnimations()
    }

    companion object {
        /**
         * The order of preference is the "theme" argument first, then the newest saved theme, then
         * a theme built from preferences; the result is never null.
         */
        suspend fun loadTheme(fullPreviewFragment: FullPreviewFragment): ThemeModel {
            val argumentTheme = fullPreviewFragment.arguments?.getSerializable("theme") as? ThemeModel
            if (argumentTheme != null) {
                return argumentTheme
            }
            // Latest saved theme, read straight from the database
            val themeDao = fullPreviewFragment.localRepository.themeDao
            // The query has no bind arguments, so it is acquired with an argument count of 0;
            // LIMIT 1 keeps only the newest row by lastUpdateTime.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM themes ORDER BY lastUpdateTime DESC LIMIT 1", 0)
            // Room uses the signal to cancel the running query if the calling coroutine is
            // cancelled.
            val signal = CancellationSignal()
            val callable = ThemeQueryCallable(themeDao, query, 1)
            // Runs outside a transaction; the result is null when the themes table has no rows.
            val latestTheme = CoroutinesRoom.execute(themeDao.database as AppDatabase_Impl, false, signal, callable) as ThemeModel?
            if (latestTheme != null) {
                return latestTheme
            }
            // No saved theme yet: build one from the stored preferences
            val wallpaper = WallpaperModel(0, AppPreferences.wallpaperPref, "", "", 0, false)
            val row = RowModel(0, AppPreferences.rowPref, "")
            val zipper = ZipperModel(0, AppPreferences.zipperPref, "")
            val sound = SoundModel(0, "Default Sound", AppPreferences.soundPref, "")
            return ThemeModel.newInstance(
                wallpaper,
                row,
                zipper,
                MivoNexModel(0, AppPreferences.backgroundPinLock),
                sound
            )
        }

        fun loadAnimation(
            file: File,
            lottieAnimationView: LottieAnimationView
        ) {
            // Opening the stream throws FileNotFoundException when the file does not exist, before
            // any parsing starts.
            val fileInputStream = FileInputStream(file)
            // Parsing is asynchronous and uses a null cache key, so the composition is not cached.
            // The listener receives the composition along with the target view and the index 0.
            LottieCompositionFactory.fromJsonInputStream(fileInputStream, null)
                .addListener(LottieCompositionListener(lottieAnimationView, 0))
        }

        /**
         * Called once per ended or absent animation. Three calls take the count to 1, 2 and 3, and
         * the third leaves the screen.
         */
        fun onAnimationEnded(endedCount: Ref.IntRef, fragment: FullPreviewFragment) {
            endedCount.element++
            if (endedCount.element >= 3) {
                // With the count already at 3 or more, any later call also calls
                // onBackPressed(null).
                fragment.onBackPressed(null)
            }
        }
    }
}
