package com.example.app.presentation.setting

import com.example.app.presentation.reward.BaseBindingFragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ViewLookup
import com.airbnb.epoxy.EpoxyRecyclerView
import com.android.haki.ads.base.HakiAdView
import com.android.haki.update.HakiAppUpdateVersionView
import com.example.app.R
import com.example.app.presentation.MainActivity
import databinding.FragmentSettingBinding

class SettingFragment : BaseBindingFragment<FragmentSettingBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): FragmentSettingBinding {
        val view = inflater.inflate(R.layout.fragment_setting, null, false)
        // missingId tracks the current lookup so the exception names the first absent view of
        // adView, rvSetting and updateVersionView.
        var missingId = R.id.adView
        val adView = ViewLookup.findChildViewById(R.id.adView, view) as HakiAdView?
        if (adView != null) {
            missingId = R.id.rvSetting
            val recycler = ViewLookup.findChildViewById(R.id.rvSetting, view) as EpoxyRecyclerView?
            if (recycler != null) {
                missingId = R.id.updateVersionView
                // updateVersionView is only required to exist; it is not passed into the binding.
                if ((ViewLookup.findChildViewById(R.id.updateVersionView, view) as HakiAppUpdateVersionView?) != null) {
                    // The layout root must be a ConstraintLayout or this cast throws.
                    return FragmentSettingBinding(view as ConstraintLayout, adView, recycler)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getScreenName(): String = "scSetting"

    /**
     * Does nothing when the host is not MainActivity.
     */
    override fun onBackPressed(bundle: Bundle?) {
        (activity as? MainActivity)?.navigateToHome()
    }

    override fun onBindingReady(binding: FragmentSettingBinding) {
        this.binding?.recycler?.i { }

        this.binding?.adView?.c()
    }

}
