package app.ads4

import android.content.Context
import android.media.MediaPlayer

/** Plays one unlock sound at a time; the swipe listeners stop and release [mediaPlayer]. */
class SoundPlayer(val context: Context) {
    var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * Starts the sound at path (a file path or URL), replacing the one playing. An empty path
         * or a source that can't be played leaves nothing playing.
         */
        fun play(player: SoundPlayer, path: String) {
            player.mediaPlayer?.release()
            player.mediaPlayer = null
            if (path.isEmpty()) return
            val mediaPlayer = MediaPlayer()
            try {
                mediaPlayer.setDataSource(path)
                mediaPlayer.prepare()
                mediaPlayer.start()
                player.mediaPlayer = mediaPlayer
            } catch (e: Exception) {
                mediaPlayer.release()
                e.printStackTrace()
            }
        }
    }
}
