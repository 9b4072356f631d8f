/*
 * Applies one PreviewUiState to the fragment's views in two independent parts. If both a theme and
 * a binding are present, it turns off pin-lock clicks and loads the wallpaper, zipper and row
 * animations from the theme's URLs. It wires each animation to a CarouselAnimatorListener that
 * shares two new done flags, then shows the overlay and loads the MivoNex image. Then, whenever a
 * binding exists, it selects the tab for state.tab and binds that carousel's items.
 */
package app.preview2

import com.example.app.presentation.preview.PreviewFragment
import app.image.loadImage
import kotlin.jvm.internal.Ref
import app.work.gone
import app.work.visible

/**
 * Applies each emitted [PreviewUiState] to the preview screen.
 */
class ThemeStateCollector(
    private val fragment: PreviewFragment,
) : suspend (PreviewUiState) -> Unit {
    override suspend fun invoke(state: PreviewUiState) {
        val previewBinding = this.fragment.binding
        val theme = state.theme
        if (theme != null && previewBinding != null) {
            val content = previewBinding.previewContent
            content.pinLockView.setEnableClick(false)

            val progressBar = content.progressBar
            // The key joins the row URL and the zipper URL, and String?.plus writes a missing
            // value as "null": a row of a.json and no zipper give "a.jsonnull". The progress bar
            // shows only when this key differs from the last one, so a new state with the same row
            // and zipper hides it.
            if (this.fragment.lastRowZipperKey != theme.row?.url + theme.zipper?.url) {
                this.fragment.lastRowZipperKey = theme.row?.url + theme.zipper?.url
                progressBar.visible()
            } else {
                progressBar.gone()
            }

            // New flags are made for every emission, and each view's listener for an earlier one is
            // removed, so a later state never sees flags left over from an earlier one.
            val zipperDone = Ref.BooleanRef()
            val rowDone = Ref.BooleanRef()

            content.wallpaperAnimation.apply {
                removeAllUpdateListeners()
                setAnimationFromUrl(theme.wallpaper?.url)
                setProgress(0.55f)
                addAnimatorUpdateListener(CarouselAnimatorListener(zipperDone, rowDone, content, 0))
            }

            content.zipperAnimation.apply {
                removeAllUpdateListeners()
                setAnimationFromUrl(theme.zipper?.url)
                setProgress(0.55f)
                addAnimatorUpdateListener(CarouselAnimatorListener(zipperDone, rowDone, content, 1))
            }

            content.rowAnimation.apply {
                removeAllUpdateListeners()
                setAnimationFromUrl(theme.row?.url)
                setProgress(0.55f)
                // Because rowDone is passed first, this listener marks the row flag. Its swapped
                // call then hands updateLoadingState zipperDone followed by rowDone, the same
                // order the other two listeners use.
                addAnimatorUpdateListener(CarouselAnimatorListener(rowDone, zipperDone, content, 2))
            }

            content.overlayView.visible()
            content.mivoNexView.loadImage(theme.mivoNex?.url)
        }

        // The binding is read again here, so tab selection and carousel binding still run when the
        // state has no theme.
        val tabsBinding = this.fragment.binding
        if (tabsBinding != null) {
            val tabLayout = tabsBinding.tabLayout
            when (state.tab) {
                PreviewTab.LOCK_BACKGROUND -> {
                    // Tab positions follow the enum order: ROW is 1 and ZIPPER is 2. The
                    // PreviewItemAction kinds 3 to 6 go with each carousel.
                    tabLayout.getTabAt(0)?.select()
                    this.fragment.bindItems("background_carousel", this.fragment.viewModel.mivoNexItems, PreviewItemAction(this.fragment, 3))
                }
                PreviewTab.ZIPPER -> {
                    tabLayout.getTabAt(2)?.select()
                    this.fragment.bindItems("zipper_carousel", this.fragment.viewModel.zipperItems, PreviewItemAction(this.fragment, 6))
                }
                PreviewTab.ROW -> {
                    tabLayout.getTabAt(1)?.select()
                    this.fragment.bindItems("row_carousel", this.fragment.viewModel.rowItems, PreviewItemAction(this.fragment, 4))
                }
                PreviewTab.SOUND -> {
                    tabLayout.getTabAt(3)?.select()
                    this.fragment.bindItems("sound_carousel", this.fragment.viewModel.soundItems, PreviewItemAction(this.fragment, 5))
                }
            }
        }
    }
}
