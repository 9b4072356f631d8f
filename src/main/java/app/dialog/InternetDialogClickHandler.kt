package app.dialog

import app.ads4.AdConfig

class InternetDialogClickHandler(private val dialog: InternetDialog, private val index: Int) :
    () -> Unit {
    override fun invoke() {
        // Index 0 is the settings button and any other index is cancel; the same index picks both
        // the event name and the follow-up.
        when (index) {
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
