/*
 * Serves the preview screen both as an ad or picker callback and as a factory for list items, with
 * the kind fixed at construction. Kinds 0 to 2 perform side effects and return Unit. Kinds 3 to 5,
 * and any other value, cast the input to a model and wrap it in an item. That item records whether
 * the model matches the theme's current choice and carries two handlers for the same model.
 */
package app.preview2

import androidx.lifecycle.lifecycleScope
import app.fragment.AdSession
import helper.GalleryPicker
import app.ui.items.BackgroundItem
import app.ui.items.ItemSelectBackgroundModel
import app.ui.items.ItemSoundModel
import app.ui.items.ItemZipperModel
import app.ui.items.RowItem
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.SoundModel
import com.example.app.data.model.ZipperModel
import com.example.app.presentation.preview.PreviewFragment
import kotlinx.coroutines.launch

/**
 * One callback type for several roles, chosen by kind. 0 applies a picked image path, 1
 * saves after an ad, 2 opens the picker after an ad, and 3 to 6 build list items.
 */
class PreviewItemAction(
    private val fragment: PreviewFragment,
    private val kind: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                // The picked image path becomes an unsaved background with id 0; saveTheme later
                // gives such a background a stored id.
                val tempPath = value as String
                val mivoNexModel = MivoNexModel(
                    id = 0,
                    url = tempPath
                )
                fragment.viewModel.setMivoNex(mivoNexModel)
            }

            1 -> {
                // The cast only checks that the ad callback passed an AdSession; any other type
                // throws ClassCastException.
                value as AdSession
                fragment.lifecycleScope.launch(block = PreviewLaunchCoroutine(fragment))
            }

            2 -> {
                value as AdSession
                GalleryPicker.pickImage(fragment, fragment)
            }

            3 -> {
                val background = value as MivoNexModel
                // The "add background" placeholder opens the picker instead of a preview item
                return if (background.id == MivoNexModel.ADD_BACKGROUND().id) {
                    ItemSelectBackgroundModel(PreviewClickAction(fragment, 2))
                } else {
                    // Chosen state is found by equality with the theme's current background, so
                    // with no theme loaded every item shows as not chosen.
                    val isChosen = background == fragment.viewModel.themeFlow.value.theme?.mivoNex
                    BackgroundItem(
                        background,
                        isChosen,
                        "1:1",
                        BackgroundItemHandler(fragment, background, 0),
                        BackgroundItemHandler(fragment, background, 1)
                    )
                }
            }

            4 -> {
                val rowModel = value as RowModel
                return RowItem(
                    rowModel,
                    rowModel == fragment.viewModel.themeFlow.value.theme?.row,
                    RowItemHandler(fragment, rowModel, 0),
                    RowItemHandler(fragment, rowModel, 1)
                )
            }

            5 -> {
                val soundModel = value as SoundModel
                return ItemSoundModel(
                    soundModel,
                    soundModel == fragment.viewModel.themeFlow.value.theme?.sound,
                    SoundItemHandler(fragment, soundModel, 0),
                    SoundItemHandler(fragment, soundModel, 1)
                )
            }

            else -> {
                // Every kind not matched above lands here and casts its input to ZipperModel.
                val zipperModel = value as ZipperModel
                return ItemZipperModel(
                    zipperModel,
                    zipperModel == fragment.viewModel.themeFlow.value.theme?.zipper,
                    ZipperItemAction(fragment, zipperModel, 0),
                    ZipperItemAction(fragment, zipperModel, 1)
                )
            }
        }

        // Only kinds 0 to 2 reach this line, so the side-effect kinds return Unit rather than an
        // item.
        return Unit
    }
}
