/*
 * Fills the full preview from the loaded theme: the theme, a sound player and the binding's
 * animation and overlay views are stored on the fragment, then a swipe listener goes on the
 * overlay. SwipeTouchListener later reads theme, soundPlayer and overlayView from the fragment, so
 * they are set before the listener can fire. The three animation assets each take the same file,
 * URL or path choice. The content layout and lock image are bound only when a theme loaded.
 */
package app.preview

import android.view.View
import app.ads4.SoundPlayer
import app.image.loadImage
import app.util.isUrl
import app.work.visible
import com.airbnb.lottie.LottieCompositionFactory
import com.example.app.presentation.full_preview.FullPreviewFragment
import java.io.File

/**
 * Loads the theme and binds its wallpaper, row and zipper animations and the lock background
 * to the preview views.
 */
suspend fun FullPreviewFragment.loadPreview() {
    // A null theme skips the whole let block below, leaving only the hidden progress bar and the
    // swipe listener.
    theme = FullPreviewFragment.loadTheme(this)
    soundPlayer = SoundPlayer(requireContext())
    wallpaperAnimation = binding?.wallpaperAnimation
    rowAnimation = binding?.rowAnimation
    zipperAnimation = binding?.zipperAnimation
    overlayView = binding?.overlayView

    binding?.progressBar?.visibility = View.INVISIBLE

    // Screen height in pixels is the drag range: on a 2000 px screen a touch at y 600 gives
    // progress 0.3, which still snaps back on release since only values above 0.3 complete.
    val range = resources.displayMetrics.heightPixels

    overlayView?.setOnTouchListener(SwipeTouchListener(this@loadPreview, range, 0))
    theme?.let { loaded ->
        loaded.wallpaper?.apply {
            // A local file wins. Otherwise a URL is fetched asynchronously through Lottie, and
            // anything else is read as a file path. The !! throws if binding had no
            // wallpaperAnimation.
            if (file.exists()) {
                FullPreviewFragment.loadAnimation(file, wallpaperAnimation!!)
            } else {
                val url = this.url
                if (url.isUrl()) {
                    wallpaperAnimation!!.let {
                        // This loads in the background, and the listener sets the composition on
                        // the view once it arrives, possibly after the content layout is already
                        // shown.
                        LottieCompositionFactory.fromUrl(requireContext(), url)
                            .addListener(LottieCompositionListener(it, 1))
                    }
                } else {
                    wallpaperAnimation!!.let {
                        FullPreviewFragment.loadAnimation(File(url), it)
                    }
                }
            }
        }

        loaded.row?.apply {
            if (file.exists()) {
                // Same precedence as the wallpaper, using rowAnimation.
                FullPreviewFragment.loadAnimation(file, rowAnimation!!)
            } else {
                val url = this.url
                if (url.isUrl()) {
                    rowAnimation!!.let {
                        LottieCompositionFactory.fromUrl(requireContext(), url)
                            .addListener(LottieCompositionListener(it, 1))
                    }
                } else {
                    rowAnimation!!.let {
                        FullPreviewFragment.loadAnimation(File(url), it)
                    }
                }
            }
        }

        loaded.zipper?.apply {
            if (file.exists()) {
                // Same precedence again, using zipperAnimation.
                FullPreviewFragment.loadAnimation(file, zipperAnimation!!)
            } else {
                val url = this.url
                if (url.isUrl()) {
                    zipperAnimation!!.let {
                        LottieCompositionFactory.fromUrl(requireContext(), url)
                            .addListener(LottieCompositionListener(it, 1))
                    }
                } else {
                    zipperAnimation!!.let {
                        FullPreviewFragment.loadAnimation(File(url), it)
                    }
                }
            }
        }

        binding?.contentLayout?.visible()

        binding?.mivoNexView?.apply {
            // The image URL is null when the theme has no mivoNex entry.
            loadImage(loaded.mivoNex?.url)
        }
    }
}
