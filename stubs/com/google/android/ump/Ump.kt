// Stand-in for Google's User Messaging Platform (com.google.android.ump:user-messaging-platform):
// the consent information update and the consent form, with the members the app calls. No form is
// required unless a run or a test sets UmpStub.formRequired; the form is then a plain dialog whose
// button gives consent.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

interface ConsentForm {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(formError: FormError?)
    }
}

interface ConsentInformation {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(formError: FormError)
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )

    fun canRequestAds(): Boolean
}

object UserMessagingPlatform {
    private val information = object : ConsentInformation {
        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) = UmpStub.updateError?.let(onFailure::onConsentInfoUpdateFailure) ?: onSuccess.onConsentInfoUpdateSuccess()

        override fun canRequestAds() = !UmpStub.formRequired || UmpStub.consentGiven
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    /** Shows the form only while one is required; the listener hears of its dismissal. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        if (!UmpStub.formRequired || UmpStub.consentGiven) {
            listener.onConsentFormDismissed(null)
            return
        }
        AlertDialog.Builder(activity)
            .setMessage("Consent")
            .setPositiveButton("Agree") { _, _ -> UmpStub.consentGiven = true }
            .setOnDismissListener { listener.onConsentFormDismissed(null) }
            .show()
    }
}

/** The stand-in's settings. */
object UmpStub {
    /** A consent form must be shown (as for a user in a region that asks for consent). */
    @JvmField var formRequired = false
    @JvmField var consentGiven = false
    /** When set, the consent information update fails with this error. */
    @JvmField var updateError: FormError? = null
}
