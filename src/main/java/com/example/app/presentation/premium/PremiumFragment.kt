/*
 * Presents a subscription screen with a video, a cancel button, a continue button and a list of
 * plans built with Epoxy. inflateBinding checks that every required child exists but keeps only
 * some of them in the binding. onBindingReady wires the video, the click listeners and the list's
 * model building, then launches loadPlans in the lifecycle scope. loadPlans fills items and, if no
 * plan is chosen yet, subscriptionHelper, then asks the list to rebuild; selectSubscription hands
 * a tapped plan to a DeferredAction. onPause and onResume pause and resume the video along with
 * the fragment.
 */
package com.example.app.presentation.premium

import androidx.viewbinding.ViewBindings
import com.example.app.R
import com.example.app.presentation.reward.BaseBindingFragment

import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.billing.Subscription
import com.airbnb.epoxy.EpoxyRecyclerView
import com.example.app.databinding.PremiumBinding
import kotlinx.coroutines.launch
import app.item.PremiumClickListener
import app.item.VideoErrorListener
import app.item.VideoPreparedListener
import ads2.DeferredAction
import app.ads.AdSdkHolder
import app.item.PremiumActionHandler
import app.products.ProductIds

class PremiumFragment : BaseBindingFragment<PremiumBinding>() {

    /**
     * This is the chosen plan, and it stays null until loadPlans sets a default. loadPlans never
     * replaces a non-null value, so a plan chosen before the billing query returns is kept.
     */
    var subscriptionHelper: Subscription? = null
    /**
     * Holds the plans from the last billing query and stays empty until loadPlans returns.
     */
    var items: List<Subscription> = emptyList()

    override fun getScreenName() = "scPremium"

    /**
     * This follows the same chain as the other screens: missingId tracks the view being checked,
     * and a null lookup throws with its resource name. The crown, features layout, policy,
     * continue text and features text are only checked for presence and are not stored in the
     * binding. The root must be a NestedScrollView, or the cast throws.
     */
    override fun inflateBinding(inflater: LayoutInflater): PremiumBinding {
        val view = inflater.inflate(R.layout.premium, null, false)
        var missingId = R.id.btnPremiumContinue
        val buttonLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.btnPremiumContinue)
        if (buttonLayout != null) {
            missingId = R.id.imgPremiumPlaceholder
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imgPremiumPlaceholder)
            if (imageView != null) {
                missingId = R.id.btnCancel
                val btnCancel = ViewBindings.findChildViewById<ImageView>(view, R.id.btnCancel)
                if (btnCancel != null) {
                    missingId = R.id.ivPremiumCrown
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivPremiumCrown) != null) {
                        missingId = R.id.layoutPremiumFeatures
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutPremiumFeatures) != null) {
                            missingId = R.id.rvPremium
                            val recyclerView = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvPremium)
                            if (recyclerView != null) {
                                missingId = R.id.tvPremiumPolicy
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvPremiumPolicy) != null) {
                                    missingId = R.id.tvPremiumContinue
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.tvPremiumContinue) != null) {
                                        missingId = R.id.tvPremiumFeatures
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvPremiumFeatures) != null) {
                                            missingId = R.id.tvPremiumTitle
                                            val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvPremiumTitle)
                                            if (titleView != null) {
                                                missingId = R.id.videoPremium
                                                val videoView = ViewBindings.findChildViewById<VideoView>(view, R.id.videoPremium)
                                                if (videoView != null) {
                                                    return PremiumBinding(
                                                        view as NestedScrollView,
                                                        buttonLayout,
                                                        imageView,
                                                        btnCancel,
                                                        recyclerView,
                                                        titleView,
                                                        videoView
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindingReady(viewBinding: PremiumBinding) {
        binding?.let {
            // The URI is built from this app's own package name, so it resolves inside this app's
            // resources.
            val uri = Uri.parse("android.resource://" + requireContext().packageName + "/2131886101")
            it.videoView.setVideoURI(uri)
            // The prepared listener receives the binding and the value 0, and the error listener
            // receives the binding.
            it.videoView.setOnPreparedListener(VideoPreparedListener(it, 0))
            it.videoView.setOnErrorListener(VideoErrorListener(it))
        }
        binding?.let { v ->
            v.btnCancel.setOnClickListener(PremiumClickListener(this, 0))
            v.buttonLayout.setOnClickListener(PremiumClickListener(this, 1))
            v.recyclerView.withModels { PremiumActionHandler(this@PremiumFragment, 2).invoke(this) }
        }
        // After withModels: billing may answer at once, and the list needs its controller by then.
        lifecycleScope.launch { loadPlans() }
    }

    /** The plans billing offers; the popular one is chosen until the user picks another. */
    private suspend fun loadPlans() {
        // This suspends until billing answers, and an empty answer leaves items empty and
        // subscriptionHelper null. ProductIds.ids needs at least two entries, because index 1 is
        // read. Example: with ids [a, b, c], the plan whose productId is b becomes the default; if
        // none matches, the first returned plan is used, and if nothing is returned, the choice
        // stays null.
        items = AdSdkHolder.billingManager.queryOfferedSubscriptions(ProductIds.ids)
        if (subscriptionHelper == null) {
            subscriptionHelper = items.find { it.productId == ProductIds.ids[1] } ?: items.firstOrNull()
        }
        // The rebuild makes the list reflect the new items and choice. It is skipped when the view
        // is gone and binding is null.
        binding?.recyclerView?.requestModelBuild()
    }

    /** A plan tapped in the list: its click goes through the ad framework, then it becomes the choice. */
    fun selectSubscription(subscription: Subscription) {
        DeferredAction(8, subscription, this).invoke()
    }

    /**
     * With no binding, neither pause nor resume does anything. The video is only paused, so resume
     * continues from the same point.
     */
    override fun onPause() {
        super.onPause()
        binding?.videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding?.videoView?.resume()
    }
}
