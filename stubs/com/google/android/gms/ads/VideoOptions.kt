// Stand-in for AdMob's VideoOptions: the placeholder ads play no video, so the options are only built.
package com.google.android.gms.ads

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this
        fun build() = VideoOptions()
    }
}
