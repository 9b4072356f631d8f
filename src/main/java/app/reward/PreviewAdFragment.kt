/*
 * Shows an ad with a close button that navigates back, and hides or shows the parent preview
 * fragment's controls as this fragment pauses and resumes.
 */
package app.reward

import com.example.app.presentation.reward.BaseBindingFragment

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import com.android.haki.ads.base.HakiAdView
import com.example.app.R
import com.example.app.databinding.PreviewAdBinding
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment

class PreviewAdFragment : BaseBindingFragment<PreviewAdBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): PreviewAdBinding {
        // The view is inflated with no parent, and its root must be a ConstraintLayout or the cast
        // below throws.
        val view = inflater.inflate(R.layout.preview_ad, null, false)
        // missingId follows the lookups so the exception names the view that was absent; for
        // example, a found ad view but a missing close button reports closeButton.
        var missingId = R.id.adViewPreview
        val adView = ViewBindings.findChildViewById<HakiAdView>(view, R.id.adViewPreview)
        if (adView != null) {
            missingId = R.id.closeButton
            val closeButton = ViewBindings.findChildViewById<LinearLayout>(view, R.id.closeButton)
            if (closeButton != null) {
                return PreviewAdBinding(view as ConstraintLayout, adView, closeButton)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindingReady(binding: PreviewAdBinding) {

        binding.closeButton.setOnClickListener {
            // navigateUp runs only while previewAdFrag is the current destination, so a second tap
            // after leaving does not pop some other screen.
            if (findNavController().currentDestination?.id == R.id.previewAdFrag) {
                findNavController().navigateUp()
            }
        }

        // The ad load starts once the close button already works, so the user can leave before the
        // ad arrives.
        binding.adView.loadAd()

    }

    override fun onPause() {
        // The controls change only when the parent is a PreviewWallpaperV2Fragment; with any other
        // parent, nothing happens.
        super.onPause()
        (parentFragment as? PreviewWallpaperV2Fragment)?.setControlsVisible(false)
    }

    override fun onResume() {
        // Resuming shows the parent's controls again, undoing the hide done in onPause.
        super.onResume()
        (parentFragment as? PreviewWallpaperV2Fragment)?.setControlsVisible(true)
    }
}
