package app.preview

import android.content.ComponentCallbacks
import android.media.MediaPlayer
import android.view.MotionEvent
import android.view.View
import app.ads4.SoundPlayer
import app.animation.CloseAnimationListener
import app.download2.AppPreferences
import com.example.app.presentation.full_preview.FullPreviewFragment
import com.example.app.services.LockScreenService

/**
 * Drag-to-unlock touch handling. [mode] 0 drives a [FullPreviewFragment], any other value a
 * [LockScreenService]; [range] is the drag distance in pixels that maps to full progress.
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
                        // Nothing plays without a theme sound and a repository.
                        fragment.theme?.sound?.let { sound ->
                            if (sound.isDownloaded) {
                                fragment.themeRepository?.let {
                                    SoundPlayer.play(it, sound.file.absolutePath)
                                }
                            } else {
                                fragment.themeRepository?.let {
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

                        fragment.themeRepository?.let {
                            // Stopping a player in the wrong state throws. The catch keeps that
                            // from skipping the progress check below, though the reference then
                            // stays set.
                            try {
                                (it.mediaPlayer as MediaPlayer?)?.apply {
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

            else -> {
                // Any mode other than 0 requires a LockScreenService target.
                val service = target as LockScreenService
                when (event.action) {
                    android.view.MotionEvent.ACTION_DOWN -> {
                        service.lockScreenHelper?.let {
                            SoundPlayer.play(it, AppPreferences.soundPref)
                        }
                        return true
                    }

                    android.view.MotionEvent.ACTION_MOVE -> {
                        val yPosition = event.y
                        if (yPosition in 0f..range.toFloat()) {
                            val progress = yPosition / range.toFloat()
                            service.updateProgress(progress)
                            // The PIN pad only accepts input once it is dragged far enough into view.
                            if (progress >= 0.63) {
                                // Example: with range 2000 this happens from y 1260. This listener
                                // never disables the pad again, even after a snap back.
                                service.pinLockView?.setEnableClick(true)
                            }
                            service.touchArea?.apply {
                                visibility = View.VISIBLE
                            }
                        }
                        return true
                    }

                    android.view.MotionEvent.ACTION_UP -> {

                        service.lockScreenHelper?.let {
                            try {
                                (it.mediaPlayer as MediaPlayer?)?.apply {
                                    stop()
                                    release()
                                }
                                it.mediaPlayer = null
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Same 30% release threshold as the fragment branch.
                        if (service.progress > 0.3f) {
                            service.playCloseAnimation(CloseAnimationListener(service, 1))
                        } else {
                            service.updateProgress(0f)
                        }
                        return true
                    }
                }
            }
        }
        return false
    }
}
