package app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.navOptions
import androidx.viewpager2.widget.ViewPager2
import ads2.DeferredAction
import app.ads3.ConsentStatus
import app.dialog.RatingDialog
import app.dialog.WatchAdDialog
import app.ads2.DispatchLambda
import app.json.JsonBody
import app.json.JsonUtils
import app.network.HeaderValues
import app.network.HttpVerb
import app.network.MediaTypes
import app.network.ParameterBuilder
import app.network.ParameterUtils
import app.network.ParameterValues
import app.network.QueryRequest
import app.network.RequestBuilder
import app.network.TypeInfoFactory
import app.picker.ImagePickerHost
import app.premium.PremiumItem
import app.update.UpdateDialog
import app.utils.AdUtils
import app.utils.AppUtils
import application.backend.gate.CopyToClipboardAction
import app.ui.ItemContainer
import com.android.haki.sdk.appmetrica.AppmetricaInitializer
import com.example.app.R
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.onboarding.OnboardingMainFragment
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import com.example.app.presentation.zipper.ZipperFragment
import com.google.firebase.analytics.ParametersBuilder
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * One callable for unrelated callbacks selected by kind. Each branch casts target and value to its
 * own types, so a mismatched pair throws ClassCastException. Kinds 4 and 5 return a value, and all
 * others return Unit.
 */
class ActionCallback(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                (target as View).rootView?.requestLayout()
            }
            1 -> {
                (target as (ConsentStatus) -> Unit).invoke(ConsentStatus(true, null))
            }
            2 -> {
                val intent = value as Intent
                val fragment = target as Fragment
                if (fragment is ImagePickerHost) {
                    fragment.launcher()?.launch(intent)
                }
            }
            3 -> {
                val stars = value as Int
                val dialog = target as RatingDialog
                // Only a 5-star rating submits the comment, shows the prompt and closes the
                // dialog. Fewer stars just update the selection.
                if (stars == 5) {
                    val comment = dialog.commentText.value
                    dialog.helper.invoke(stars, comment)
                    dialog.showRatingPrompt()
                    dialog.dismissAllowingStateLoss()
                } else {
                    dialog.selectedStars.value = stars
                }
            }
            // Parses the JSON into target's runtime class, so target must be a non-null instance
            // of the wanted type.
            4 -> return JsonUtils.gson.fromJson(value as String, target!!.javaClass)
            5 -> {
                val context = value as Context
                val initializer = target as AppmetricaInitializer

                initializer.logger().i("Tạo debug card cho AppMetrica")

                // Tạo function sao chép text vào clipboard
                val copyToClipboard = CopyToClipboardAction(context, 0)

                // Tạo debug card
                val card = ItemContainer("Appmetrica Configuration")

                // Lấy API key từ manifest
                try {
                    // A read or cast failure lands in the catch, and the card then shows a
                    // not-found field instead of the key.
                    val apiKey = AppUtils.readMetaData(
                        context,
                        "com.appmetrica.sdk.apiKey",
                        ""
                    ) as String
                    // The key is logged and displayed only masked. The unmasked value is passed as
                    // the field's separate value.
                    initializer.logger().i("Thêm API Key vào debug card: ${AdUtils.mask(apiKey)}")

                    // Thêm API key vào card
                    ItemContainer.addInputField(
                        card,
                        "API Key",
                        AdUtils.mask(apiKey),
                        apiKey,
                        copyToClipboard
                    )
                } catch (e: Exception) {
                    initializer.logger()
                        .e("Lỗi khi lấy API Key cho debug card: " + e.message)

                    // Thêm thông báo lỗi
                    ItemContainer.addInputField(
                        card,
                        "API Key", "Không tìm thấy trong manifest",
                        "",
                        copyToClipboard
                    )
                }

                return card
            }
            6 -> {
                val dialog = target as UpdateDialog
                // The callback runs before the relaunch, and the dialog is dismissed last.
                dialog.callback.invoke()
                val context = dialog.context
                AppUtils.relaunch(context)
                dialog.dismiss()
            }
            7 -> {
                val fragment = target as OnboardingMainFragment
                // Marked completed before navigating, so it stays set even when no NavController
                // is found.
                OnboardingMainFragment.completed = true
                val navController = fragment.findNavController()
                if (navController != null) {
                    val bundle = bundleOf("sourceScreen" to R.id.sourceScreen_to_createRingtone)
                    val navOptions = navOptions {
                        // Inclusive popUpTo removes that destination too, so Back does not return
                        // to it.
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
                pager.setCurrentItem(pager.currentItem + 1)
            }
            9 -> (target as DispatchLambda).invoke(value as AdSession)
            10 -> (value as ParametersBuilder).param(
                "custom_value_01",
                "PremiumItemClick:" + (target as PremiumItem).key
            )
            11 -> {
                val fragment = target as PreviewWallpaperV2Fragment
                val navController = fragment.findNavController()
                if (navController != null) {
                    val bundle = Bundle()
                    val wallpaper = fragment.wallpaper
                    // Uses category id 0 when no wallpaper is set.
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
                val string = fragment.getString(R.string.dialog_rewarded_ad)
                val watchAdAction = DeferredAction(17, fragment, model)

                // Yêu cầu xem ads
                WatchAdDialog()
                    .apply {
                        this.imageUrl = thumbnail
                        this.title = string
                        this.watchAd = watchAdAction
                    }
                    .also(fragment::showDialog)
            }
            else -> {
                val builder = value as RequestBuilder
                val request = target as QueryRequest

                // Variant 3 stores fields one slot over: method in methodOrReturning, returning
                // headers in returningOrPrefer, prefer in preferOrParams, and the body in
                // bodyOrMethod. Other variants never carry a body.
                builder.method = when (request.variant) {
                    3 -> request.methodOrReturning as HttpVerb
                    else -> request.bodyOrMethod as HttpVerb
                }

                val headers = builder.headers
                // Set for every request, even one without a body.
                headers.set("Content-Type", MediaTypes.json.toString())

                val returning = when (request.variant) {
                    3 -> request.returningOrPrefer as HeaderValues
                    else -> request.methodOrReturning as HeaderValues
                }
                headers.appendAll(returning)

                val prefer = when (request.variant) {
                    3 -> request.preferOrParams as List<*>
                    else -> request.returningOrPrefer as List<*>
                }
                // Example: a prefer list of a and b becomes a single header reading a,b.
                headers.set("Prefer", prefer.joinToString(","))

                val queryParameters = builder.url.queryParameters
                val params = when (request.variant) {
                    3 -> request.params as Map<String, String>
                    else -> request.preferOrParams as Map<String, String>
                }
                // Each query value is wrapped in a one-element list.
                val values = ParameterValues(params.mapValues { listOf(it.value) }, 0)
                ParameterUtils.appendAll(queryParameters.delegate as ParameterBuilder, values)

                val body = when (request.variant) {
                    3 -> request.bodyOrMethod as JsonBody?
                    else -> null
                }
                if (body != null) {
                    builder.body = body
                    val kType = typeOf<JsonBody>()
                    builder.setBodyType(TypeInfoFactory.create(JsonBody::class, kType, kType.javaType))
                }

                // Skipped when the schema is blank. GET and HEAD name the schema with
                // Accept-Profile, and every other verb uses Content-Profile, so the method must be
                // assigned first.
                if (!request.schema().isBlank()) {
                    val verb = builder.method
                    if (verb != HttpVerb.Get && verb != HttpVerb.Head) {
                        AppUtils.header(builder, "Content-Profile", request.schema())
                    } else {
                        AppUtils.header(builder, "Accept-Profile", request.schema())
                    }
                }
            }
        }
        return Unit
    }
}
