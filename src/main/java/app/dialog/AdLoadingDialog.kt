/*
 * A dialog that cannot be cancelled: it loads an ad into its ad view and shows a percentage that
 * climbs while the ad loads. inflateBinding checks each required child view and builds the
 * binding. onBindingCreated then starts the ad load and launches a ProgressTicker in the dialog's
 * lifecycleScope. The ticker calls updateProgress on the main thread every 500 ms, so it stops
 * when that scope is cancelled. updateProgress returns early once the binding is gone, so late
 * ticks draw nothing.
 */
package app.dialog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.example.app.R
import app.ads4.AdConfig
import com.example.app.databinding.DialogAdLoadingBinding
import app.dialogs.SizedBindingDialog
import com.airbnb.lottie.LottieAnimationView
import com.android.haki.ads.base.HakiAdView
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdLoadingDialog : SizedBindingDialog<DialogAdLoadingBinding>("scDialogAdLoading") {
    /**
     * The platform wrap-content size, so the height follows the layout.
     */
    override fun getHeight(): Int? = WindowManager.LayoutParams.WRAP_CONTENT

    /**
     * 300 dp converted to pixels with the app context's display metrics; at density 2.0 this is
     * 600 px, and toInt drops any fraction.
     */
    override fun getWidth(): Int? = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 300f, AdConfig.getAppContext().resources.displayMetrics
    ).toInt()

    override fun isCancelable(): Boolean = false

    override fun inflateBinding(inflater: LayoutInflater): DialogAdLoadingBinding {
        val view = inflater.inflate(R.layout.dialog_ad_loading, null, false)
        // id is reassigned before each lookup, so if a lookup returns null the exception below
        // names the first missing view.
        var id = R.id.adView
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, id)
        if (adView != null) {
            id = R.id.lottieAnimation
            // The animation view must exist but is not passed into the binding.
            if (ViewBindings.findChildViewById<LottieAnimationView>(view, id) != null) {
                id = R.id.progressBarLoading
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                if (progressBar != null) {
                    id = R.id.textTitle
                    val textTitle = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textTitle != null) {
                        id = R.id.textStatus
                        val textStatus = ViewBindings.findChildViewById<TextView>(view, id)
                        if (textStatus != null) {
                            id = R.id.tvLoadingAd
                            // Only its presence is checked; this text view is not kept in the
                            // binding.
                            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                                // The inflated root must be a MaterialCardView or this cast
                                // throws.
                                return DialogAdLoadingBinding(
                                    view as MaterialCardView, adView, progressBar, textTitle, textStatus
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindingCreated(binding: DialogAdLoadingBinding) {
        setCancelable(false)
        updateProgress(0)

        binding.adView.loadAd()

        // The loop itself runs on Default; each UI update is switched to Main inside the ticker.
        lifecycleScope.launch(Dispatchers.Default) {
            ProgressTicker(this@AdLoadingDialog)()
        }
    }

    fun updateProgress(progress: Int) {
        // Returns without drawing when no binding is present. The shown value never passes 100.
        val progress = progress.coerceAtMost(100)
        val binding = binding ?: return

        // 1. Update Progress Bar
        binding.progressBar.progress = progress

        // 2. Build Status Text
        val baseText = getString(R.string.ConnectionDialog)
        // If the base text is 10 characters long and progress is 42, fullText is the base, a space
        // and "42%", 14 characters in all.
        val fullText = "$baseText $progress%"

        // 3. Apply Styling
        val spannable = SpannableString(fullText)
        // With that example the dim span covers 0 to 10 and the white span covers 10 to 14, so the
        // space before the number is white too.
        val splitIndex = baseText.length

        // Base text: translucent white (#73FFFFFF)
        spannable.setSpan(
            ForegroundColorSpan(0x73FFFFFF.toInt()),
            0, splitIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Percentage: white
        spannable.setSpan(
            ForegroundColorSpan(Color.WHITE),
            splitIndex, spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.textStatus.text = spannable
    }
}
