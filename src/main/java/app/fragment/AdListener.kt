package app.fragment

/** Events of a shown ad; every method is optional. */
interface AdListener {
    fun onAdShowed(session: AdSession) {}
    fun onAdClicked(session: AdSession) {}
    fun onAdDismissed(session: AdSession) {}
    fun onAdShowFailed(session: AdSession) {}
    fun onSessionUpdated(session: AdSession) {}
    fun onAdPaid(session: AdSession) {}
    fun onAdRewarded(session: AdSession) {}
}

/** Callbacks set by [withListeners]' configure block: shown, and dismissed or failed to show. */
class AdVisitor {
    var onShown: ((AdSession) -> Unit)? = null
    var onDismissed: ((AdSession) -> Unit)? = null
}
