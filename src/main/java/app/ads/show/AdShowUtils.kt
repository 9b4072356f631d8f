package app.ads.show

import android.app.Activity
import app.fragment.Ad
import app.fragment.AdListener
import app.fragment.AdRequest2
import app.fragment.AdSession

object AdShowUtils {
    /** Shows [ad] on [activity] with [request]; [onCompleted] gets the session's result. */
    fun showAd(ad: Ad, activity: Activity, request: AdRequest2, onCompleted: (AdSession) -> Unit) {
        ad.show(activity, request, object : AdListener {}, onCompleted)
    }
}
