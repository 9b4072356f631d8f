/*
 * Handles clicks for several screens with one class: kind chooses the branch, and target is cast
 * to the type that branch expects. List item models forward to their own onClick, the update
 * screen clears the task and closes its activity, and the preview button shows an interstitial ad
 * before calling back the parent wallpaper fragment.
 */
package app.ui

import android.view.View
import app.ads4.AdConfig
import app.analytics2.AnalyticsTracker
import app.fragment.ActionCallback
import app.reward.PreviewAdFragment
import app.ui.items.ItemSelectBackground2Model
import app.ui.items.ItemSelectBackgroundModel
import app.ui.items.ItemSettingModel
import com.android.haki.ads.base.AdType
import com.android.haki.update.HakiAppUpdateMainFragment
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import utils.ActivityUtils

class ViewClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds with no branch, such as 0 and 1, do nothing, and a target of the wrong type for a
        // handled kind throws ClassCastException.
        when (kind) {

            // Kinds 2, 3 and 4 differ only in which model type they cast to before calling its
            // onClick.
            2 -> {
                val itemSelectBackgroundModel = target as ItemSelectBackgroundModel
                itemSelectBackgroundModel.onClick.invoke()
            }

            3 -> {
                val itemSelectBackground2Model = target as ItemSelectBackground2Model
                itemSelectBackground2Model.onClick.invoke()
            }

            4 -> {
                val itemSettingModel = target as ItemSettingModel
                itemSettingModel.onClick.invoke()
            }

            // Logs the event, clears the task when the fragment still has an activity, then
            // finishes that activity.
            6 -> {
                AnalyticsTracker.log("none")
                val fragment = target as HakiAppUpdateMainFragment
                val activity = fragment.activity
                if (activity != null) {
                    ActivityUtils.clearTask(activity)
                }
                fragment.activity?.finish()
            }

            // If the parent is not a PreviewWallpaperV2Fragment, the click shows nothing;
            // otherwise the ad is shown under that placement name, and ActionCallback with kind 11
            // on the parent is passed as its callback.
            9 -> {
                val previewAdFragment = target as PreviewAdFragment
                (previewAdFragment.parentFragment as? PreviewWallpaperV2Fragment)
                    ?.let { fragment ->
                        AdConfig.showAd(
                            "scPreviewWallpaper_SeeAll_CLICK",
                            AdType.INTERSTITIAL,
                            ActionCallback(fragment, 11)::invoke,
                        )
                    }
            }

        }
    }
}
