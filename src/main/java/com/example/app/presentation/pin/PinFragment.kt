/*
 * Shows a PIN entry screen over a background image, with a header and an ad view. inflateBinding
 * resolves the required child views into a FragmentPinBinding. onBindingReady then sets the
 * background, passes the PIN view's events to a PinLockCallback built from this fragment and the
 * binding, and starts the ad. awaitingConfirmation and firstPin are public state that resetPin
 * clears, and the back action calls resetPin instead of leaving while awaitingConfirmation is
 * true.
 */
package com.example.app.presentation.pin

import androidx.viewbinding.ViewBindings
import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import callbacks.PinLockCallback
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.views.HeaderView
import com.example.app.views.layout.AutoInsetsConstraintLayout
import com.example.app.views.pinlock.PinLockView
import app.download2.AppPreferences
import com.example.app.databinding.FragmentPinBinding
import app.image.loadImage

class PinFragment : BaseBindingFragment<FragmentPinBinding>() {
    override fun getScreenName() = "scPin"

    /**
     * Nothing in this class sets this true. resetPin sets it false, and onBackPressed branches on
     * it.
     */
    var awaitingConfirmation = false

    /**
     * resetPin sets this back to empty, and nothing in this class reads it.
     */
    var firstPin = ""

    /**
     * Before each lookup, missingId is set to the id about to be checked, so when a lookup returns
     * null, missingId names that view and the method throws with its resource name. Example: with
     * headerView absent, the chain stops with missingId equal to R.id.headerView, and the message
     * reports that name.
     */
    override fun inflateBinding(inflater: LayoutInflater): FragmentPinBinding {
        val view = inflater.inflate(R.layout.fragment_pin, null, false)
        var missingId = R.id.adContainer
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adContainer)
        if (adView != null) {
            missingId = R.id.headerView
            val headerView = ViewBindings.findChildViewById<HeaderView>(view, R.id.headerView)
            if (headerView != null) {
                missingId = R.id.ivBackground
                val backgroundImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBackground)
                if (backgroundImageView != null) {
                    missingId = R.id.pinLockView
                    val pinLockView = ViewBindings.findChildViewById<PinLockView>(view, R.id.pinLockView)
                    if (pinLockView != null) {
                        missingId = R.id.tvEnterPin
                        val tvEnterPin = ViewBindings.findChildViewById<TextView>(view, R.id.tvEnterPin)
                        if (tvEnterPin != null) {
                            // The cast throws ClassCastException if the layout root is not an
                            // AutoInsetsConstraintLayout.
                            return FragmentPinBinding(
                                view as AutoInsetsConstraintLayout,
                                adView,
                                headerView,
                                backgroundImageView,
                                pinLockView,
                                tvEnterPin
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBackPressed(bundle: Bundle?) {
        // While a confirmation is awaited, the event resets the PIN entry and is consumed. The
        // default handling runs only when no confirmation is awaited.
        if (awaitingConfirmation) {
            resetPin()
            return
        }
        super.onBackPressed(bundle)
    }

    /**
     * A non-empty saved path is loaded into the background, and an empty one falls back to the
     * bundled sample drawable. If binding is null, each step is skipped without error.
     */
    override fun onBindingReady(viewBinding: FragmentPinBinding) {
        val bgPath = AppPreferences.backgroundPinLock
        if (bgPath.isNotEmpty()) {
            binding?.let { v ->
                v.backgroundImageView.loadImage(AppPreferences.backgroundPinLock)
            }
        } else {
            binding?.backgroundImageView?.setImageResource(R.drawable.background_image_sample)
        }
        binding?.let { v ->
            v.pinLockView.setPinLockListener(PinLockCallback(this, v))
        }
        binding?.adView?.loadAd { }
        // The left icon goes through onBackPressed(null), so while a confirmation is awaited it
        // resets the PIN instead of leaving.
        binding?.headerView?.setOnLeftIconClickListener(
            { onBackPressed(null) }
        )
    }

    /**
     * The fields are cleared first, so with no binding the state is still reset and only the
     * prompt text and PIN view are left untouched.
     */
    fun resetPin() {
        firstPin = ""
        awaitingConfirmation = false
        binding?.let {
            it.tvEnterPin.text = getString(R.string.enter_pin)
            it.pinLockView.reset()
        }
    }
}
