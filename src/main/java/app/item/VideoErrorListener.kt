package app.item

import android.media.MediaPlayer
import android.view.View
import app.databinding.PremiumVideoBinding

class VideoErrorListener(
    val binding: PremiumVideoBinding
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // On playback failure the placeholder replaces the video.
        binding.placeholder.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
        // Returning true marks the error handled, so the completion listener is not called.
        return true
    }
}
