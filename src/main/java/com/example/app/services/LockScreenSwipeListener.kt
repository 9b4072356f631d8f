package com.example.app.services

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.ads4.SoundPlayer
import app.animation.CloseAnimationListener
import app.download2.AppPreferences

/**
 * Drag-to-unlock on the lock screen overlay; [range] is the drag distance in pixels that maps to
 * full progress.
 */
class LockScreenSwipeListener(val service: LockScreenService, val range: Int) : View.OnTouchListener {

    /**
     * Returns true for down, move and up so the view keeps receiving the gesture. Any other
     * action, including cancel, returns false and leaves progress unchanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                service.soundPlayer?.let {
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
                service.soundPlayer?.let {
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
                if (service.progress > 0.3f) {
                    service.playCloseAnimation(CloseAnimationListener(service))
                } else {
                    service.updateProgress(0f)
                }
                return true
            }
        }
        return false
    }
}
