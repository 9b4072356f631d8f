/*
 * Runs one deferred ad action picked by kind. Most branches cast first to a fragment and second to
 * a model. They then call AdConfig.showAd with a placement key, an ad type and a handler built
 * from that same fragment and model. Kind 0 instead starts the test ad check for an interceptor
 * and session, and DetectorCallback posts it to the main looper after a delay. Kind 8 drives the
 * ad SDK directly for a premium subscription item rather than going through AdConfig.
 */
package ads2

import android.app.Activity
import app.ads.AdActionHandler
import app.ads.AdSdkHolder
import app.ads.SessionTracker
import app.fragment.ActionCallback
import app.fragment.AdLoadStatus
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.ads.EmptyAd
import app.ads4.AdConfig
import app.analytics2.AnalyticsTracker
import app.billing.Subscription
import com.example.app.databinding.PremiumBinding
import app.ads2.DispatchLambda
import app.lifecycle.PluginLifecycle
import app.mivonex.MivoNexItemCallbacks
import app.presentation.customize.MivoNexItemLambda
import app.presentation.customize.RowItemLambda
import app.presentation.customize.ZipperItemLambda
import app.preview2.BackgroundItemHandler
import app.preview2.RowItemHandler
import app.preview2.SoundItemHandler
import app.preview2.ZipperItemAction
import app.row.ui.RowActionHandler
import app.success.BackgroundClickHandler
import app.success.RowClickHandler
import app.success.ZipperClickHandler
import app.zipper.ui.ZipperActionHandler
import com.android.haki.ads.base.AdType
import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.customize.CustomizeFragment
import com.example.app.presentation.home.HomeFragment
import com.example.app.presentation.lock_background.MivoNexFragment
import com.example.app.presentation.premium.PremiumFragment
import com.example.app.presentation.preview.PreviewFragment
import com.example.app.presentation.row.RowFragment
import com.example.app.presentation.success.SuccessFragment
import com.example.app.presentation.zipper.ZipperFragment
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind selects the branch and fixes how first and second are cast. Any value without a branch falls
 * to the zipper branch. A wrong pairing fails with ClassCastException only when invoked.
 */
class DeferredAction(val kind: Int, val first: Any?, val second: Any?) : () -> Unit {
    /**
     * Both slots are read once into locals, and each branch casts them before any ad call, so a
     * wrong pairing throws before AdConfig or the SDK is touched.
     */
    override fun invoke() {
        val b = first
        val c = second
        when (kind) {
            // This is the deferred step from DetectorCallback. A TestAdCheck for this
            // interceptor and session is handed to the scope built here.
            0 -> CoroutineScope(Dispatchers.Main).launch(
                block = { TestAdCheck(b as TestAdInterceptor, c as AdSession).check() }
            )
            // Kinds 2, 3 and 4 serve CustomizeFragment: the model type picks a background, row or
            // zipper, each behind a rewarded ad under its own placement key.
            2->{
                val fragment=b as CustomizeFragment
                val background = c as MivoNexModel
                AdConfig.showAd("scCustomize_unlockBackground_CLICK", AdType.REWARDED, MivoNexItemLambda(fragment, background, 0))
            }
            3->{
                val fragment=b as CustomizeFragment
                val row=c as RowModel
                AdConfig.showAd("scCustomize_unlockRow_CLICK", AdType.REWARDED, RowItemLambda(fragment, row, 1))
            }
            4->{
                val fragment=b as CustomizeFragment
                val zipper=c as ZipperModel
                AdConfig.showAd("scCustomize_unlockZipper_CLICK", AdType.REWARDED, ZipperItemLambda(fragment, zipper, 0))
            }
            6->{
                val fragment=b as HomeFragment
                val category=c as CategoryModel
                // Kind 6 is the only branch that asks for an interstitial rather than a rewarded
                // ad; its handler is DispatchLambda kind 9, built with the fragment and the
                // category.
                AdConfig.showAd("scHome_Category_CLICK", AdType.INTERSTITIAL, DispatchLambda(9, fragment, category))
            }
            7->{
                val fragment=b as MivoNexFragment
                val background=c as MivoNexModel
                AdConfig.showAd("scMivoNex_unlockBackground_CLICK", AdType.REWARDED, MivoNexItemCallbacks(fragment, background, 0))
            }
            // In kind 8 the slots are reversed compared with the other branches: first holds the
            // Subscription and second the PremiumFragment.
            8->{
                val b=b as Subscription
                val callback2 = ActionCallback(b, 10)
                val c=c as PremiumFragment
                val okCallback = DispatchLambda(21, c, b)
                val m1 = AdType.EMPTY
                // The main activity is preferred, the current one is the fallback
                var mainActivity: Activity? = PluginLifecycle.mainActivity

                // With neither activity available, no ad is created: the subscription is stored on
                // the fragment, its list is rebuilt, and invoke returns.
                if (mainActivity == null) {
                    mainActivity = PluginLifecycle.currentActivity
                    if (mainActivity == null) {
                        EmptyAd()
                        AnalyticsTracker.isPremium()
                        NativeAdOptions.Builder()
                            .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                            .setAdChoicesPlacement(1)
                            .build()
                        AdLoadStatus.ACTIVITY_KILLED
                        LinkedHashMap<Any?, Any?>()
                        c.subscriptionHelper = b
                        // When the binding is null, only the subscription is stored and no rebuild
                        // is requested.
                        val binding = c.binding as PremiumBinding?
                        if (binding != null) {
                            binding.recyclerView.requestModelBuild()
                        }
                        return
                    }
                }
                // One holder with a CompletableDeferred for the session is shared by the
                // SessionTracker and the AdActionHandler, so both work on the same deferred
                // result.
                val s = Ref.ObjectRef<Any?>()
                s.element = CompletableDeferred<AdSession>()
                // The premium ad is created with AdType.EMPTY under the premium item key and shown
                // through the SDK holder instead of AdConfig.showAd.
                val e = AdSdkHolder.createAd("scPremium_Item_CLICK", m1)
                // The request times out after 30000 ms, that is 30 seconds, and reports through
                // ActionCallback kind 10, built with the subscription.
                val f4 = AdRequest2(timeoutMillis = 30000L)
                f4.callback = callback2
                // The activity is non-null here: either the main activity or, failing that, the
                // current one.
                e.show(mainActivity, f4, SessionTracker(s, 0), AdActionHandler(s, okCallback, mainActivity, 0))
            }
            // Kinds 9 to 12 serve PreviewFragment with a rewarded ad each, for a row, background,
            // sound or zipper model.
            9->{
                val fragment=b as PreviewFragment
                val row = c as RowModel
                AdConfig.showAd("scPreview_row_reward_CLICK", AdType.REWARDED, RowItemHandler(fragment, row, 3))
            }
            10->{
                val fragment=b as PreviewFragment
                val background=c as MivoNexModel
                AdConfig.showAd("scPreview_background_reward_CLICK", AdType.REWARDED, BackgroundItemHandler(fragment, background, 3))
            }
            11->{
                val fragment=b as PreviewFragment
                val sound=c as SoundModel
                AdConfig.showAd("scPreview_sound_reward_CLICK", AdType.REWARDED, SoundItemHandler(fragment, sound, 2))
            }
            12->{
                val fragment=b as PreviewFragment
                val zipper=c as ZipperModel
                AdConfig.showAd("scPreview_zipper_reward_CLICK", AdType.REWARDED, ZipperItemAction(fragment, zipper, 3))
            }
            // Kind 13 serves RowFragment with a rewarded ad for a row.
            13->{
                val fragment=b as RowFragment
                val row=c as RowModel
                AdConfig.showAd("scRow_unlockRow_CLICK", AdType.REWARDED, RowActionHandler(fragment, row, 3))
            }
            // Kinds 14 to 16 serve SuccessFragment with a rewarded ad for a background, zipper or
            // row.
            14->{
                val fragment=b as SuccessFragment
                val background=c as MivoNexModel
                AdConfig.showAd("scSuccess_unlockBackground_CLICK", AdType.REWARDED, BackgroundClickHandler(fragment, background, 1))
            }
            15->{
                val fragment=b as SuccessFragment
                val zipper=c as ZipperModel
                AdConfig.showAd("scSuccess_unlockZipper_CLICK", AdType.REWARDED, ZipperClickHandler(fragment, zipper, 2))
            }
            16->{
                val fragment=b as SuccessFragment
                val row=c as RowModel
                AdConfig.showAd("scSuccess_unlockRow_CLICK", AdType.REWARDED, RowClickHandler(fragment, row, 1))
            }
            else->{
                // Kinds 1 and 5, negative kinds and kinds above 16 all reach this ZipperFragment
                // branch.
                val fragment =b as ZipperFragment
                val zipper=c as ZipperModel
                AdConfig.showAd("scZipper_unlockZipper_CLICK", AdType.REWARDED, ZipperActionHandler(fragment, zipper, 2))
            }

        }
    }
}
