package app.dialog

import app.ads4.AdConfig

class InternetDialogClickHandler(private val dialog: InternetDialog, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        // Kind 0 is the settings button and any other kind is cancel; the same kind picks both
        // the event name and the follow-up.
        when (kind) {
            0 -> AdConfig.showAd(
                "${dialog.screenName}_Setting_CLICK", null,
                InternetDialogResultHandler(dialog, 0)
            )

            else -> AdConfig.showAd(
                "${dialog.screenName}_Cancel_CLICK", null,
                InternetDialogResultHandler(dialog, 1)
            )
        }
    }
}
