package app.preview

import android.content.ComponentCallbacks
import android.view.MotionEvent
import android.view.View
import app.ads4.SoundPlayer
import com.example.app.presentation.full_preview.FullPreviewFragment

/**
 * Drag-to-unlock touch handling. [mode] 0 drives a [FullPreviewFragment] (the lock screen service
 * has its own LockScreenSwipeListener); [range] is the drag distance in pixels that maps to full
 * progress.
 */
class SwipeTouchListener(val target: ComponentCallbacks, val range: Int, val mode: Int) : View.OnTouchListener {

    /**
     * Returns true for down, move and up so the view keeps receiving the gesture. Any other
     * action, including cancel, falls through to false and leaves progress unchanged.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {

        when (mode) {
            0 -> {
                // Mode 0 requires target to be a FullPreviewFragment; any other type throws
                // ClassCastException here.
                val fragment = target as FullPreviewFragment
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        // Plays the downloaded file when present, else the remote sound reference.
                        // Nothing plays without a theme sound and a sound player.
                        fragment.theme?.sound?.let { sound ->
                            if (sound.isDownloaded) {
                                fragment.soundPlayer?.let {
                                    SoundPlayer.play(it, sound.file.absolutePath)
                                }
                            } else {
                                fragment.soundPlayer?.let {
                                    SoundPlayer.play(it, sound.sound)
                                }
                            }
                        }
                        return true
                    }

                    android.view.MotionEvent.ACTION_MOVE -> {
                        val yPosition = event.y
                        // Positions above the view or beyond range are ignored, so progress keeps
                        // its last value. Example: range 2000 and y 600 give progress 0.3.
                        if (yPosition in 0f..range.toFloat()) {
                            val progress = yPosition / range.toFloat()
                            fragment.updateProgress(progress)
                            fragment.overlayView?.apply {
                                visibility = View.VISIBLE
                            }
                        }
                        return true
                    }

                    android.view.MotionEvent.ACTION_UP -> {

                        fragment.soundPlayer?.let {
                            // Stopping a player in the wrong state throws. The catch keeps that
                            // from skipping the progress check below, though the reference then
                            // stays set.
                            try {
                                it.mediaPlayer?.apply {
                                    stop()
                                    release()
                                }
                                it.mediaPlayer = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Released past 30% of the range completes the swipe, otherwise it snaps back.
                        if (fragment.progress > 0.3f) {
                            fragment.playAnimations()
                        } else {
                            fragment.updateProgress(0f)
                        }
                        return true
                    }
                }
            }
        }
        return false
    }
}
