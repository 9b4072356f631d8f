package app.ads3

import android.app.Activity
import app.logging.Logger
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/** The outcome of the consent step: obtained, or not with the form's error when there was one. */
data class ConsentStatus(val isSuccess: Boolean, val formError: FormError?)

/** Hears the consent form close and passes the outcome on. */
class ConsentFormCallback(
    val manager: ConsentManager,
    val next: (ConsentStatus) -> Unit,
    val activity: Activity,
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        manager.isFormShowing = false
        manager.log.i("Form closed: $formError")
        next(ConsentStatus(formError == null, formError))
    }
}

/** UMP consent: updates the consent information, then shows the form when it is required. */
class ConsentManager {
    val log by Logger("HakiConsentManager")
    var isFormShowing = false

    fun requestConsent(activity: Activity, next: (ConsentStatus) -> Unit) {
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { showForm(null, activity, next) },
            { formError -> showForm(formError, activity, next) },
        )
    }

    private fun showForm(formError: FormError?, activity: Activity, next: (ConsentStatus) -> Unit) {
        // A form error ends the flow with a not-obtained status that carries the error.
        if (formError != null) {
            log.i("Hiện tại không thể hiển thị form")
            next(ConsentStatus(false, formError))
        } else {
            log.i("Chuẩn bị hiển thị form")
            // Keeps a second caller from opening the consent form again; that caller gets
            // a not-obtained status with no error. The flag is set before the load call,
            // so a re-entrant call during loading takes this branch.
            if (isFormShowing) {
                log.i("Form đang được hiển thị, không hiển thị lại")
                next(ConsentStatus(false, null))
            } else {
                isFormShowing = true
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity,
                    ConsentFormCallback(this, next, activity)
                )
            }
        }
    }
}
