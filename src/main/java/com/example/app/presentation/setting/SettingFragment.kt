/*
 * Builds the settings screen as an Epoxy list of four items, each built with its own click action,
 * and loads the banner ad once the binding is ready. The list models are built in
 * buildSettingItems through the recycler's withModels callback, which hands over the controller to
 * add them to. Back goes to the home screen through MainActivity rather than the default handling.
 */
package com.example.app.presentation.setting

import androidx.viewbinding.ViewBindings
import com.example.app.presentation.reward.BaseBindingFragment

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.dialog.RatingDialog
import app.download2.AppPreferences
import app.ui.items.ItemSettingModel
import com.airbnb.epoxy.EpoxyController
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.HakiAdView
import com.android.haki.update.HakiAppUpdateVersionView
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.example.app.databinding.FragmentSettingBinding

class SettingFragment : BaseBindingFragment<FragmentSettingBinding>() {

    /**
     * Checks adView, rvSetting and updateVersionView in that order and throws naming the first one
     * absent; updateVersionView only has to exist and is not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): FragmentSettingBinding {
        val view = inflater.inflate(R.layout.fragment_setting, null, false)
        var missingId = R.id.adView
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adView)
        if (adView != null) {
            missingId = R.id.rvSetting
            val recycler = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvSetting)
            if (recycler != null) {
                missingId = R.id.updateVersionView
                if (ViewBindings.findChildViewById<HakiAppUpdateVersionView>(view, R.id.updateVersionView) != null) {
                    return FragmentSettingBinding(view as ConstraintLayout, adView, recycler)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getScreenName(): String = "scSetting"

    /**
     * Does nothing when the host activity is not a MainActivity.
     */
    override fun onBackPressed(bundle: Bundle?) {
        (activity as? MainActivity)?.navigateToHome()
    }

    override fun onBindingReady(binding: FragmentSettingBinding) {
        this.binding?.recycler?.withModels { buildSettingItems(this) }

        this.binding?.adView?.loadAd()
    }

    /** Language, premium (off once bought), rate us and share: each opens what it names. */
    private fun buildSettingItems(controller: EpoxyController) {
        ItemSettingModel(R.drawable.ic_flag, getString(R.string.setting_language), true) {
            // Opens the same onboarding flow that the splash screen uses, with isFromSplash set to
            // false.
            resolveNavController()?.navigate(R.id.onboardingFlowFragment, bundleOf("isFromSplash" to false))
        }.addTo(controller)
        // isPremium is read once here when the models are built and again on click, so a purchase
        // made after the list was built still stops the navigation.
        ItemSettingModel(R.drawable.ic_fire, getString(R.string.setting_premium), !AppPreferences.isPremium) {
            if (!AppPreferences.isPremium) resolveNavController()?.navigate(R.id.premiumFragment)
        }.addTo(controller)
        ItemSettingModel(R.drawable.ic_star, getString(R.string.setting_rate), true) {
            showDialog(RatingDialog())
        }.addTo(controller)
        ItemSettingModel(R.drawable.ic_setting_item, getString(R.string.setting_share), true) {
            // The shared text is a store link built from this app's own package name.
            val link = "https://play.google.com/store/apps/details?id=" + requireContext().packageName
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            // The chooser lets the user pick the app to share with, and is titled with the same
            // share string.
            startActivity(Intent.createChooser(send, getString(R.string.setting_share)))
        }.addTo(controller)
    }

}
