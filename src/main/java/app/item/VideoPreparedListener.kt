/*
 * Starts playback once MediaPlayer is prepared. Mode 0 loops the video in the binding's video view
 * and hides its placeholder; other modes run the callback first and then start the player.
 */
package app.item

import android.media.MediaPlayer
import android.view.View
import com.example.app.databinding.PremiumBinding
import app.work.visible

class VideoPreparedListener(
    private val target: Any,
    private val mode: Int
) : MediaPlayer.OnPreparedListener {

    /**
     * Mode 0 needs a PremiumBinding target, other modes a () -> Unit; any other target throws
     * ClassCastException.
     */
    override fun onPrepared(mp: MediaPlayer) {
        if (mode == 0) {
            val binding = target as PremiumBinding
            binding.videoView.run {
                // Looping is set on the player before start, so the clip restarts by itself.
                mp.isLooping = true
                start()
                visible()
            }
            // INVISIBLE hides the placeholder but keeps its layout space.
            binding.placeholder.visibility = View.INVISIBLE
        } else {
            @Suppress("UNCHECKED_CAST")
            (target as () -> Unit).invoke()
            mp.start()
        }
    }
}
