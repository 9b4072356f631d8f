/*
 * Packs many small screen callbacks into one function object: each instance holds a case number
 * and two captured values, and each call runs the branch for that case with the argument it is
 * given. The branches do one of three things: pass a closed-ad session to a screen's back handler,
 * fill an EpoxyController with one screen's list of rows, carousels and inline ads, or act on a
 * click by navigating or showing an ad first. Some branches create new instances for their items,
 * so one branch builds a list and a later call on another branch handles the click, such as 11
 * with 10, and 19 with 17 and then 18.
 */
package app.ads2

import analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.ads.AdSdkHolder
import app.ads.inlinead.AdSlot
import app.ads.inlinead.InlineAdModel
import app.ads.show.AdShowUtils
import ads2.AdTrackingInterceptor
import ads2.DeferredAction
import app.ads3.ConsentRequest
import app.ads3.ConsentStatus
import app.ads4.AdConfig
import app.billing.Subscription
import app.category.tabs.CategoryTabFragment
import app.category.tabs.CategoryTabUIState
import app.category.tabs.WallpaperClickHandler
import app.download2.AppPreferences
import app.fragment.ActionLambda
import app.fragment.Ad
import app.fragment.AdCallback
import app.fragment.AdRequest2
import app.fragment.AdSession
import app.fragment.ActionCallback
import app.language.LanguageClickHandler
import app.mivonex.MivoNexButtonCallbacks
import app.mivonex.MivoNexItemCallbacks
import app.presentation.customize.CustomizeAdClickLambda
import app.presentation.customize.CustomizeClickLambda
import app.presentation.customize.CustomizeUiState
import app.presentation.customize.MivoNexItemLambda
import app.presentation.customize.RowItemLambda
import app.presentation.customize.ZipperItemLambda
import app.presentation.home.HomeClickAction
import app.presentation.home.HomeUIState
import app.row.ui.RowActionHandler
import app.success.BackgroundClickHandler
import app.success.MivoNexClickHandler
import app.success.RowClickHandler
import app.success.SeeAllClickHandler
import app.success.ZipperClickHandler
import app.ui.items.BackgroundItem
import app.ui.items.CategoryItem
import app.ui.items.HeaderTitleItem
import app.ui.items.ItemSeeAllModel
import app.ui.items.ItemSelectBackground2Model
import app.ui.items.ItemWallpaperModel
import app.ui.items.ItemZipperModel
import app.ui.items.PermissionItem
import app.ui.items.RowItem
import app.ui.span.SpanSizeCallback
import app.zipper.ui.ZipperActionHandler
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyController
import com.android.haki.ads.base.AdType
import com.android.haki.update.HakiAppUpdateActivity
import com.android.haki.update.HakiAppUpdateVersionView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.example.app.R
import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.category.CategoryFragment
import com.example.app.presentation.customize.CustomizeFragment
import com.example.app.presentation.home.HomeFragment
import com.example.app.presentation.language.ItemLanguage
import com.example.app.presentation.language.LanguageFragment
import com.example.app.presentation.lock_background.MivoNexFragment
import mytheme.MyThemeActionHandler
import com.example.app.presentation.mytheme.MyThemeFragment
import mytheme.MyThemeUiState
import com.example.app.presentation.premium.PremiumFragment
import com.example.app.presentation.preview.PreviewFragment
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import com.example.app.presentation.row.RowFragment
import com.example.app.presentation.success.SuccessFragment
import com.example.app.presentation.zipper.ZipperFragment
import com.example.app.utils.LanguageUtils.LanguageModel
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.ParametersBuilder
import timber.log.Timber

/**
 * Shared single-argument callback; [caseId] selects which screen-specific body runs,
 * with [first] and [second] as its captured values.
 */
class DispatchLambda(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?) -> Unit {
    /**
     * The cast to List<WallpaperModel> and to a function type cannot be checked at runtime because
     * of type erasure, so only the outer type is checked here and a wrong element type shows up
     * later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // Every branch casts `first`, `second` and `arg` to fixed types, so a `caseId` paired with
        // the wrong values throws ClassCastException. Any `caseId` without a branch, negative ones
        // included, falls to the `else` branch.
        when (caseId) {
            // Shows an ad for the activity the consent request holds. The `!!` throws
            // NullPointerException when `currentActivity()` returns null, before any request is
            // built.
            3 -> {
                val consentRequest = second as ConsentRequest
                val activity = consentRequest.currentActivity()!!
                val request = AdRequest2()
                // `onRequest` fills `request` first, because `showAd` reads it on the next line.
                consentRequest.onRequest(request)
                AdShowUtils.showAd(first as Ad, activity, request, ActionLambda(6))
            }
            // Passes a new ConsentStatus that copies `isSuccess` and `formError` from the given
            // one to the function held in `first`; `arg` is not read.
            4 -> {
                val status = second as ConsentStatus
                (first as (Any?) -> Any?).invoke(
                    ConsentStatus(status.isSuccess, status.formError),
                )
            }
            // This branch and the other one-line branches hand the fragment, an optional Bundle
            // and the AdSession from `arg` to that fragment class's static `onBackAdClosed`.
            6 -> CategoryFragment.onBackAdClosed(first as CategoryFragment, second as Bundle?, arg as AdSession)
            // Builds the category tab grid from the state's wallpapers, one wallpaper model per
            // entry, each with its own click handler bound to that wallpaper.
            7 -> {
                val ctrl = arg as EpoxyController
                val state = first as CategoryTabUIState
                val fragment = second as CategoryTabFragment
                state.wallpapers.forEachIndexed { idx: Int, item: WallpaperModel ->
                    if (idx == 3) {
                        // The ad goes in just before the wallpaper at index 3: with five
                        // wallpapers the order is w0, w1, w2, ad, w3, w4. With three or fewer
                        // wallpapers no ad is added.
                        val adModel = InlineAdModel("scCategory_INLINE_LIST")
                        adModel.spanSizeOverride(SpanSizeCallback(8))
                        adModel.addTo(ctrl)
                    }
                    ItemWallpaperModel(item, WallpaperClickHandler(fragment, item, 1)).addTo(ctrl)
                }
            }
            // Builds the customize screen in a fixed order: zipper header and carousel, row header
            // and carousel, background header, the select-background button, up to 29 backgrounds,
            // a bottom ad and a see-all item.
            8 -> {
                val ctrl = arg as EpoxyController
                val fragment = first as CustomizeFragment
                val state = second as CustomizeUiState
                HeaderTitleItem(
                    fragment.getString(R.string.title_zipper),
                    R.drawable.ic_zipper,
                    CustomizeAdClickLambda(fragment, 1)
                ).addTo(ctrl)
                // Each carousel gets a fixed id, because Epoxy identifies models by id when it
                // compares one build with the next.
                val zipperCarousel = CarouselModel_()
                zipperCarousel.id("carousel_zipper")
                zipperCarousel.numViewsToShowOnScreen(5f)
                // `take(10)` caps the carousel at the first ten zippers; a shorter list is used
                // whole, and an empty one gives an empty carousel.
                zipperCarousel.models(
                    state.zipperItems.take(10).map { zipper ->
                        ItemZipperModel(
                            zipper,
                            null,
                            CustomizeClickLambda(fragment, 5),
                            ZipperItemLambda(fragment, zipper, 1)
                        )
                    }
                )
                // The row carousel below uses the same padding and the same five-visible setting,
                // so the two sections line up.
                zipperCarousel.padding(Carousel.Padding.dp(4, 4, 4, 4, 8))
                ctrl.add(zipperCarousel)
                HeaderTitleItem(
                    fragment.getString(R.string.title_row),
                    R.drawable.ic_row,
                    CustomizeAdClickLambda(fragment, 3)
                ).addTo(ctrl)
                val rowCarousel = CarouselModel_()
                rowCarousel.id("carousel_row")
                rowCarousel.numViewsToShowOnScreen(5f)
                rowCarousel.models(
                    state.rowItems.take(10).map { row ->
                        RowItem(
                            row,
                            null,
                            CustomizeClickLambda(fragment, 7),
                            RowItemLambda(fragment, row, 0)
                        )
                    }
                )
                rowCarousel.padding(Carousel.Padding.dp(4, 4, 4, 4, 8))
                ctrl.add(rowCarousel)
                // This header passes null where the other two pass a click handler, so the
                // background section gets no header action.
                HeaderTitleItem(
                    fragment.getString(R.string.title_background),
                    R.drawable.ic_lock_background,
                    null
                ).addTo(ctrl)
                ItemSelectBackground2Model(CustomizeAdClickLambda(fragment, 2)).addTo(ctrl)
                // Only the first 29 backgrounds are added, as single grid items rather than a
                // carousel.
                for (bg in state.backgroundItems.take(29)) {
                    BackgroundItem(
                        bg,
                        CustomizeClickLambda(fragment, 6),
                        MivoNexItemLambda(fragment, bg, 1)
                    ).addTo(ctrl)
                }
                // The bottom ad and the see-all item come after every background and share one
                // span-size callback.
                val bottomAd = InlineAdModel("scCustomize_INLINE_Bottom", 30, AdSlot.FIXED)
                bottomAd.spanSizeOverride(SpanSizeCallback(11))
                ctrl.add(bottomAd)
                val seeAll = ItemSeeAllModel(CustomizeAdClickLambda(fragment, 0))
                seeAll.spanSizeOverride(SpanSizeCallback(11))
                ctrl.add(seeAll)
            }
            // Opens the category screen with the chosen category's id under "categoryId". When no
            // nav controller is found, the safe call skips navigation and the click does nothing.
            9 -> {
                val fragment = first as HomeFragment
                val category = second as CategoryModel
                val id = category.id
                val bundle = Bundle()
                bundle.putInt("categoryId", id)
                fragment.resolveNavController()?.navigate(R.id.action_foot_ads_to_category, bundle, null)
            }
            // Handles a click on a home trending wallpaper. `arg` is the clicked item, and `first`
            // is the full list captured when branch 11 built the item.
            10 -> {
                val wallpaper = arg as WallpaperModel
                val wallpaperList = first as List<WallpaperModel>
                val fragment = second as HomeFragment
                val bundle = Bundle()
                bundle.putSerializable("wallpapers", wallpaperList.toTypedArray())
                // `indexOf` uses equality and returns the first match, so with [a, b, c] and a
                // click on b the position is 1. A wallpaper missing from the list gives -1.
                bundle.putInt("initial_position", wallpaperList.indexOf(wallpaper))
                // Navigation runs inside the lambda passed to `showAd`, so the preview opens only
                // when `AdConfig` calls it back, not right after the click.
                AdConfig.showAd(
                    "scHome_Wallpaper_CLICK",
                    AdType.INTERSTITIAL,
                    { fragment.resolveNavController()?.navigate(R.id.action_core_ads_to_preview_wallpaper, bundle, null) }
                )
            }
            // Builds the home list: two permission rows, a category carousel, then the trending
            // wallpapers with one inline ad.
            11 -> {
                val ctrl = arg as EpoxyController
                val fragment = first as HomeFragment
                val state = second as HomeUIState
                val title = fragment.getString(R.string.unlock_with_swipe)
                // The swipe-unlock row is shown locked unless the user is premium; its checked
                // state comes from the UI state.
                val isLock = !AppPreferences.isPremium
                PermissionItem(
                    R.drawable.ic_notification_1,
                    title,
                    state.isLockScreen,
                    isLock = isLock,
                    onClick = HomeClickAction(fragment, 4)
                ).addTo(ctrl)
                // The PIN row takes its checked state from whether a PIN is stored, and is locked
                // until the PIN unlock feature is set.
                PermissionItem(
                    R.drawable.ic_lock_1,
                    fragment.getString(R.string.unlock_with_pin),
                    AppPreferences.hasLockPin,
                    isLock = !AppPreferences.isUnlockFeaturePin,
                    onClick = HomeClickAction(fragment, 5)
                ).addTo(ctrl)
                HeaderTitleItem(
                    fragment.getString(R.string.categories),
                    onSeeAll = HomeClickAction(fragment, 3)
                ).addTo(ctrl)
                // 2.2 visible views leaves part of the third category card on screen.
                val categoryCarousel = CarouselModel_()
                categoryCarousel.id("carousel_categories")
                categoryCarousel.numViewsToShowOnScreen(2.2f)
                // Each category card gets its click action from a DeferredAction built with the
                // fragment and that category.
                categoryCarousel.models(
                    state.categories.map { category ->
                        CategoryItem(category, DeferredAction(6, fragment, category))
                    }
                )
                categoryCarousel.padding(Carousel.Padding.dp(0, 2, 0, 2, 0))
                ctrl.add(categoryCarousel)
                HeaderTitleItem(
                    fragment.getString(R.string.section_trending),
                    R.drawable.ic_lock_background
                ).addTo(ctrl)
                val trending = state.trendingWallpapers
                trending.forEachIndexed { idx: Int, item: WallpaperModel ->
                    if (idx == 3) {
                        // The ad goes before the trending item at index 3, and its index argument
                        // is that same 3.
                        val adModel = InlineAdModel("scHome_Wallpaper_INLINE_LIST", idx)
                        adModel.spanSizeOverride(SpanSizeCallback(8))
                        adModel.addTo(ctrl)
                    }
                    // Each item's click runs branch 10 with the whole trending list and the
                    // fragment, which is how branch 10 finds the clicked position.
                    ItemWallpaperModel(item, DispatchLambda(10, trending, fragment)).addTo(ctrl)
                }
            }
            // Same hand-off to a static back handler, here for the language screen.
            12 -> LanguageFragment.onBackAdClosed(first as LanguageFragment, second as Bundle?, arg as AdSession)
            // Marks the tapped language as chosen: it stores the locale on the view model, then
            // replaces the list with copies flagged by locale name.
            13 -> {
                val fragment = first as LanguageFragment
                val lang = second as LanguageModel
                val viewModel = fragment.viewModel
                viewModel.selectedLocale = lang.language.locale
                val languagesFlow = viewModel.languagesFlow
                // Every entry whose `nameLocale` equals the chosen one is marked selected and all
                // others are cleared, so only entries with that name end up selected.
                languagesFlow.value = languagesFlow.value.map { item ->
                    item.copy(isSelected = item.language.nameLocale == lang.language.nameLocale)
                }
                // Show ad after language item is selected (up to 3 impressions per session).
                if (fragment.languagePickCount++ < 3) {
                    // The counter is read before it is incremented, so ads load on the picks made
                    // while it is 0, 1 and 2, three in all. The counter keeps growing after that.
                    val binding = fragment.binding
                    // A null binding means the view is gone, so no ad is loaded; the counter has
                    // still been incremented.
                    if (binding != null) {
                        binding.adView.loadAd(onResult = ActionLambda(19))
                    }
                }
            }
            // Adds one language row per entry in `first`, each with a click handler bound to the
            // fragment from `second`.
            14 -> {
                val ctrl = arg as EpoxyController
                val languages = first as List<LanguageModel>
                languages.map { item ->
                    val fragment = second as LanguageFragment
                    ItemLanguage(item, LanguageClickHandler(fragment, 2)).also {
                        ctrl.add(it)
                    }
                }
            }
            // Same hand-off to a static back handler, here for the MivoNex screen.
            15 -> MivoNexFragment.onBackAdClosed(first as MivoNexFragment, second as Bundle?, arg as AdSession)
            // Builds the background grid: the select-background button first, then every
            // background, with ads placed by index.
            16 -> {
                val ctrl = arg as EpoxyController
                val backgrounds = first as List<MivoNexModel>
                val fragment = second as MivoNexFragment
                // First item: "Select Background" button
                ItemSelectBackground2Model(MivoNexButtonCallbacks(fragment, 1)).addTo(ctrl)
                // A fixed ad goes before the item at index 2. A repeating ad goes before items
                // where index > 3 and (index + 1) % 30 == 0, which gives 29, 59, 89 and so on.
                backgrounds.forEachIndexed { index, item ->
                    if (index == 2) {
                        val adModel = InlineAdModel("scMivoNex_INLINE_LIST", 3, AdSlot.FIXED)
                        adModel.spanSizeOverride(SpanSizeCallback(8))
                        adModel.addTo(ctrl)
                    } else if (index > 3 && (index + 1) % 30 == 0) {
                        val adModel = InlineAdModel("scMivoNex_INLINE_LIST", index, AdSlot.REPEATING)
                        adModel.spanSizeOverride(SpanSizeCallback(8))
                        adModel.addTo(ctrl)
                    }
                    // Each background gets two callbacks built with the same fragment and item but
                    // different case numbers.
                    ctrl.add(
                        BackgroundItem(
                            item,
                            MivoNexItemCallbacks(fragment, item, 2),
                            MivoNexItemCallbacks(fragment, item, 3)
                        )
                    )
                }
            }
            // Handles a click on a My Theme trending wallpaper. As in branch 10, the position is
            // the first match in the list captured when the item was built.
            17 -> {
                val wallpaper = arg as WallpaperModel
                val fragment = first as MyThemeFragment
                val trending = second as List<WallpaperModel>
                val bundle = Bundle()
                bundle.putSerializable("wallpapers", trending.toTypedArray())
                bundle.putInt("initial_position", trending.indexOf(wallpaper))
                // The callback is branch 18 with the fragment and the prepared bundle, so
                // navigation waits until `showAd` calls it.
                AdConfig.showAd(
                    "scMyTheme_Trending_CLICK",
                    AdType.INTERSTITIAL,
                    DispatchLambda(18, fragment, bundle)
                )
            }
            // Opens the wallpaper preview with the bundle from branch 17; nothing happens when no
            // nav controller is found.
            18 -> {
                val fragment = first as MyThemeFragment
                val bundle = second as Bundle
                fragment.resolveNavController()?.navigate(R.id.action_core_ads_to_preview_wallpaper, bundle, null)
            }
            // Builds the My Theme screen: a trending header and carousel always, then a
            // saved-themes section only when there are saved themes.
            19 -> {
                val ctrl = arg as EpoxyController
                val fragment = first as MyThemeFragment
                val state = second as MyThemeUiState
                val trendingHeader = HeaderTitleItem(
                    fragment.getString(R.string.trending),
                    R.drawable.ic_zipper,
                    null
                )
                // The header is given a span-size callback, unlike the home headers.
                trendingHeader.spanSizeOverride(SpanSizeCallback(8))
                trendingHeader.addTo(ctrl)
                // Unlike the other carousels, this one uses `Carousel.Padding(4, 4)` rather than
                // `Padding.dp`.
                val trendingCarousel = CarouselModel_()
                trendingCarousel.id("trending")
                trendingCarousel.numViewsToShowOnScreen(3f)
                trendingCarousel.padding(Carousel.Padding(4, 4))
                val trendingWallpapers = state.trendingWallpapers
                // Each item takes the wallpaper's own id and a branch 17 click that holds the
                // whole trending list.
                trendingCarousel.models(
                    trendingWallpapers.map { wallpaper ->
                        ItemWallpaperModel(wallpaper, DispatchLambda(17, fragment, trendingWallpapers))
                            .id(wallpaper.id)
                    }
                )
                ctrl.add(trendingCarousel)
                val myThemes = state.myThemes
                // With no saved themes, neither the header nor any items are added.
                if (myThemes.isNotEmpty()) {
                    val myThemeHeader = HeaderTitleItem(
                        fragment.getString(R.string.my_theme),
                        R.drawable.ic_row,
                        null
                    )
                    myThemeHeader.spanSizeOverride(SpanSizeCallback(8))
                    myThemeHeader.addTo(ctrl)
                    // The `!!` throws when a saved theme has no wallpaper, which stops the whole
                    // build. The handler's `invoke` reference is fixed when the model is built.
                    myThemes.map { theme ->
                        ItemWallpaperModel(
                            theme.wallpaper!!,
                            MyThemeActionHandler(fragment, theme, 0)::invoke
                        ).also { it.addTo(ctrl) }
                    }
                }
            }
            // Starts the app update activity from the given context, but only while the view
            // reports `debuggerOpened` as false.
            20 -> {
                if (!(first as HakiAppUpdateVersionView).debuggerOpened) {
                    val context = second as Context
                    context.startActivity(Intent(context, HakiAppUpdateActivity::class.java))
                }
            }
            // Stores the subscription, which may be null, on the premium fragment and asks its
            // list to rebuild. With no binding the field is still set but no rebuild happens.
            21 -> {
                val fragment = first as PremiumFragment
                fragment.subscriptionHelper = second as Subscription?
                fragment.binding?.recyclerView?.requestModelBuild()
            }
            // Opens the pattern preview with the theme under "theme", and only when a nav
            // controller is found.
            22 -> {
                val fragment = first as PreviewFragment
                val theme = second as ThemeModel
                val navController = fragment.resolveNavController()
                if (navController != null) {
                    val bundle = Bundle()
                    bundle.putSerializable("theme", theme)
                    navController.navigate(R.id.action_preview_to_pattern_preview, bundle, null)
                }
            }
            // Same hand-off to a static back handler, here for the preview screen.
            23 -> PreviewFragment.onBackAdClosed(first as PreviewFragment, second as Bundle?, arg as AdSession)
            // Same hand-off, here for the second wallpaper preview screen.
            24 -> PreviewWallpaperV2Fragment.onBackAdClosed(first as PreviewWallpaperV2Fragment, second as Bundle?, arg as AdSession)
            // Builds the row list with ads placed by index, one row item per model, each with two
            // handlers.
            25 -> {
                val ctrl = arg as EpoxyController
                val rows = first as List<RowModel>
                val fragment = second as RowFragment
                rows.forEachIndexed { idx: Int, item: RowModel ->
                    if (idx == 4) {
                        // A fixed ad goes before the row at index 4. A repeating ad goes before
                        // idx 40, 80, 120 and so on, because idx > 4 and idx % 40 == 0. Lists of
                        // four rows or fewer get no ad.
                        val adModel = InlineAdModel("scRow_INLINE_LIST", 4, AdSlot.FIXED)
                        adModel.spanSizeOverride(SpanSizeCallback(20))
                        adModel.addTo(ctrl)
                    } else if (idx > 4 && idx % 40 == 0) {
                        val adModel = InlineAdModel("scRow_INLINE_LIST", idx, AdSlot.REPEATING)
                        adModel.spanSizeOverride(SpanSizeCallback(21))
                        adModel.addTo(ctrl)
                    }
                    ctrl.add(
                        RowItem(
                            item,
                            null,
                            RowActionHandler(fragment, item, 0),
                            RowActionHandler(fragment, item, 1)
                        )
                    )
                }
            }
            // Same hand-off to a static back handler, here for the row screen.
            26 -> RowFragment.onBackAdClosed(first as RowFragment, second as Bundle?, arg as AdSession)
            // Builds the success screen. It reads a CustomizeUiState like branch 8, but every
            // header here has a see-all handler and the backgrounds are picked at random.
            27 -> {
                val ctrl = arg as EpoxyController
                val fragment = first as SuccessFragment
                val state = second as CustomizeUiState
                HeaderTitleItem(
                    fragment.getString(R.string.title_zipper),
                    R.drawable.ic_zipper,
                    SeeAllClickHandler(fragment, 2)
                ).addTo(ctrl)
                val zipperCarousel = CarouselModel_()
                zipperCarousel.id("carousel_zipper")
                zipperCarousel.numViewsToShowOnScreen(5f)
                zipperCarousel.models(
                    state.zipperItems.take(10).map { zipper ->
                        ItemZipperModel(
                            zipper,
                            null,
                            ZipperClickHandler(fragment, zipper, 3),
                            ZipperClickHandler(fragment, zipper, 0)
                        )
                    }
                )
                zipperCarousel.padding(Carousel.Padding.dp(4, 4, 4, 4, 8))
                ctrl.add(zipperCarousel)
                HeaderTitleItem(
                    fragment.getString(R.string.title_row),
                    R.drawable.ic_row,
                    SeeAllClickHandler(fragment, 0)
                ).addTo(ctrl)
                val rowCarousel = CarouselModel_()
                rowCarousel.id("carousel_row")
                rowCarousel.numViewsToShowOnScreen(5f)
                rowCarousel.models(
                    state.rowItems.take(10).map { row ->
                        RowItem(
                            row,
                            null,
                            RowClickHandler(fragment, row, 2),
                            RowClickHandler(fragment, row, 3)
                        )
                    }
                )
                rowCarousel.padding(Carousel.Padding.dp(4, 4, 4, 4, 8))
                ctrl.add(rowCarousel)
                HeaderTitleItem(
                    fragment.getString(R.string.title_background),
                    R.drawable.ic_lock_background,
                    SeeAllClickHandler(fragment, 1)
                ).addTo(ctrl)
                // Pick 15 random, show with ad after position 2
                val backgroundItemsResult = state.backgroundItems.shuffled().take(15)
                // The backgrounds are shuffled before `take(15)`, so each build can show a
                // different set of up to 15 in a different order.
                backgroundItemsResult.forEachIndexed { idx: Int, bg: MivoNexModel ->
                    BackgroundItem(
                        bg,
                        MivoNexClickHandler(fragment, 2),
                        BackgroundClickHandler(fragment, bg, 2)
                    ).addTo(ctrl)
                    // This ad goes after the background at index 2, not before it: b0, b1, b2, ad,
                    // b3. With fewer than three backgrounds there is no ad.
                    if (idx == 2) {
                        val adModel = InlineAdModel("scSuccess_Background_INLINE", 20, AdSlot.FIXED)
                        adModel.spanSizeOverride(SpanSizeCallback(11))
                        ctrl.add(adModel)
                    }
                }
            }
            // Builds the zipper list with the same ad positions as the row list: fixed before
            // index 4, repeating before 40, 80 and so on.
            28 -> {
                val ctrl = arg as EpoxyController
                val zippers = first as List<ZipperModel>
                val fragment = second as ZipperFragment
                zippers.forEachIndexed { idx: Int, item: ZipperModel ->
                    if (idx == 4) {
                        val adModel = InlineAdModel("scZipper_INLINE_LIST", 43, AdSlot.FIXED)
                        adModel.spanSizeOverride(SpanSizeCallback(20))
                        adModel.addTo(ctrl)
                    } else if (idx > 4 && idx % 40 == 0) {
                        val adModel = InlineAdModel("scZipper_INLINE_LIST", idx, AdSlot.REPEATING)
                        adModel.spanSizeOverride(SpanSizeCallback(20))
                        adModel.addTo(ctrl)
                    }
                    // Each zipper gets a fragment-level callback and an item-bound handler, in
                    // that order.
                    ctrl.add(
                        ItemZipperModel(
                            item,
                            null,
                            ActionCallback(fragment, 12),
                            ZipperActionHandler(fragment, item, 0)
                        )
                    )
                }
            }
            else -> ZipperFragment.onBackAdClosed(first as ZipperFragment, second as Bundle?, arg as AdSession)
        }
        // Returning Unit here does the same as leaving it out; the function type needs nothing
        // back.
        return Unit
    }
}
