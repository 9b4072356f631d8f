/*
 * Routes one invocation to one of several unrelated UI, navigation, analytics or ad actions,
 * chosen by the kind fixed at construction. The target is the object acted on, or only a type
 * source, while value carries the per-call input and is ignored by kinds 0, 1, 7, 8 and 11. Any
 * kind without a branch does nothing and returns Unit.
 */
package app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.navOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import ads2.DeferredAction
import app.ads3.ConsentStatus
import app.dialog.RatingDialog
import app.dialog.WatchAdDialog
import app.ads2.DispatchLambda
import json.JsonSerializer
import app.picker.ImagePickerHost
import app.billing.Subscription
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.onboarding.OnboardingMainFragment
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import com.example.app.presentation.zipper.ZipperFragment
import com.google.firebase.analytics.ParametersBuilder

/**
 * One callable for unrelated callbacks selected by kind. Each branch casts target and value to its
 * own types, so a mismatched pair throws ClassCastException. Kind 4 returns a value, and all
 * others return Unit.
 */
class ActionCallback(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Each branch trusts the kind it was built with, so target and value must be created
        // together for that kind.
        when (kind) {
            0 -> {
                (target as View).rootView?.requestLayout()
            }
            // The consent callback always receives ConsentStatus(true, null), whatever value is
            // passed.
            1 -> {
                (target as (ConsentStatus) -> Unit).invoke(ConsentStatus(true, null))
            }
            2 -> {
                val intent = value as Intent
                val fragment = target as Fragment
                // Fragments that are not ImagePickerHost drop the intent without any effect, and
                // so does a host whose launcher() returns null.
                if (fragment is ImagePickerHost) {
                    fragment.launcher()?.launch(intent)
                }
            }
            3 -> {
                val stars = value as Int
                val dialog = target as RatingDialog
                // Only a 5-star rating submits. It passes the current comment to onSubmit, shows
                // the rating prompt, then dismisses even after state is saved. For example, 3
                // stars only stores 3 in selectedStars and leaves the dialog open.
                if (stars == 5) {
                    val comment = dialog.commentText.value
                    dialog.onSubmit.invoke(stars, comment)
                    dialog.showRatingPrompt()
                    dialog.dismissAllowingStateLoss()
                } else {
                    dialog.selectedStars.value = stars
                }
            }
            // Target supplies only its runtime class. A Foo target parses the JSON string into a
            // new Foo, and a null target throws at the !! before parsing.
            4 -> return JsonSerializer.gson.fromJson(value as String, target!!.javaClass)
            7 -> {
                val fragment = target as OnboardingMainFragment
                // The completed flag is set before the nav controller check, so it stays set even
                // when no navigation happens.
                OnboardingMainFragment.isCompleted = true
                val navController = fragment.findNavController()
                if (navController != null) {
                    val bundle = bundleOf("sourceScreen" to R.id.sourceScreen_to_createRingtone)
                    val navOptions = navOptions {
                        // Inclusive popUpTo removes that destination and everything above it, so
                        // Back does not return to it.
                        popUpTo(R.id.splash_fragment_screen_to_main_screen) { inclusive = true }
                    }
                    navController.navigate(
                        R.id.main_screen_to_customization_fragment,
                        bundle,
                        navOptions
                    )
                }
            }
            8 -> {
                val pager = target as ViewPager2
                // Moves one page forward. On the last page ViewPager2 clamps the index, so the
                // page does not change.
                pager.setCurrentItem(pager.currentItem + 1)
            }
            9 -> (target as DispatchLambda).invoke(value as AdSession)
            // Adds custom_value_01 to the analytics builder. A productId of "x" gives
            // "PremiumItemClick:x".
            10 -> (value as ParametersBuilder).param(
                "custom_value_01",
                "PremiumItemClick:" + (target as Subscription).productId
            )
            11 -> {
                val fragment = target as PreviewWallpaperV2Fragment
                val navController = fragment.findNavController()
                if (navController != null) {
                    val bundle = Bundle()
                    val wallpaper = fragment.wallpaper
                    // Falls back to categoryId 0 when the fragment has no wallpaper.
                    bundle.putInt("categoryId", wallpaper?.categoryId ?: 0)
                    navController.navigate(
                        R.id.preview_wallpaper_v2_fragment_screen_to_categoryWallPaperFragment,
                        bundle,
                        null
                    )
                }
            }
            12 -> {
                val model = value as ZipperModel
                val fragment = target as ZipperFragment
                val thumbnail = model.thumbnail
                val title = fragment.getString(R.string.dialog_rewarded_ad)
                // The reward action is only built here. It runs when the dialog invokes its
                // watchAdListener.
                val watchAdAction = DeferredAction(17, fragment, model)

                // Yêu cầu xem ads
                WatchAdDialog()
                    .apply {
                        this.imageUrl = thumbnail
                        this.title = title
                        this.watchAdListener = watchAdAction
                    }
                    .also(fragment::showDialog)
            }
        }
        // Every branch except kind 4 ends here.
        return Unit
    }
}
