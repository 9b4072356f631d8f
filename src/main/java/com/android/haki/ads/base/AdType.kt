/*
 * Ad formats and their groupings (fullscreen, inline, empty), plus the two ad networks.
 */
package com.android.haki.ads.base

import app.ads.EmptyAd
import app.fragment.Ad

enum class AdType {
    INTERSTITIAL, REWARDED, APP_OPEN, BANNER, BANNER_ADAPTIVE, BANNER_ADAPTIVE_RECTANGLE,
    BANNER_COLLAPSIBLE_BOTTOM, BANNER_COLLAPSIBLE_TOP, NATIVE, EMPTY;

    val isFullscreen get() = this == INTERSTITIAL || this == REWARDED || this == APP_OPEN
    /**
     * Matches by name prefix, so all five BANNER_ entries count, and a new BANNER_ entry would
     * too.
     */
    val isBanner get() = name.startsWith("BANNER")
    val isNative get() = this == NATIVE
    val isInline get() = isBanner || isNative
    val isEmpty get() = this == EMPTY

    /** An ad of this type that shows nothing. */
    fun emptyAd(): Ad = EmptyAd(this)
}

enum class Network { ADMOB, APPLOVIN }
