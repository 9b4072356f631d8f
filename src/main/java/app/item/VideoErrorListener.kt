/*
 * On a playback error, shows the placeholder instead of the video. Returning true marks the error
 * handled, so no completion callback follows.
 */
package app.item

import android.media.MediaPlayer
import android.view.View
import com.example.app.databinding.PremiumBinding

class VideoErrorListener(
    val binding: PremiumBinding
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        binding.placeholder.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
        return true
    }
}
