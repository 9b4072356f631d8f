package app.preview2

import androidx.lifecycle.lifecycleScope
import app.fragment.AdSession
import helper.CursorHelper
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
 * One callback type for several roles, chosen by switchField. 0 applies a picked image path, 1
 * saves after an ad, 2 opens the picker after an ad, and 3 to 6 build list items.
 */
class PreviewItemAction(
    private val fragment: PreviewFragment,
    private val switchField: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (switchField) {
            0 -> {
                // Expects the picked file path as a String. Any other argument throws
                // ClassCastException.
                val tempPath = p1 as String
                // Id 0 makes saveTheme give this background the next stored id.
                val mivoNexModel = MivoNexModel(
                    id = 0,
                    url = tempPath
                )
                fragment.viewModel.setMivoNex(mivoNexModel)
            }

            1 -> {
                // The cast only checks that the ad finished with a session. Its value is not read.
                val adSession = p1 as AdSession
                fragment.lifecycleScope.launch(block = PreviewLaunchCoroutine(fragment))
            }

            2 -> {
                val adSession = p1 as AdSession
                CursorHelper.pickImage(fragment, fragment)
            }

            3 -> {
                val background = p1 as MivoNexModel
                // The "add background" placeholder opens the picker instead of a preview item
                return if (background.id == MivoNexModel.ADD_BACKKGROUND().id) {
                    ItemSelectBackgroundModel(PreviewClickAction(fragment, 2))
                } else {
                    // The chosen flag is fixed when the item is built. It changes only when the
                    // list is rebuilt.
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
                val rowModel = p1 as RowModel
                return RowItem(
                    rowModel,
                    rowModel == fragment.viewModel.themeFlow.value.theme?.row,
                    RowItemHandler(fragment, rowModel, 0),
                    RowItemHandler(fragment, rowModel, 1)
                )
            }

            5 -> {
                val soundModel = p1 as SoundModel
                return ItemSoundModel(
                    soundModel,
                    soundModel == fragment.viewModel.themeFlow.value.theme?.sound,
                    SoundItemHandler(fragment, soundModel, 0),
                    SoundItemHandler(fragment, soundModel, 1)
                )
            }

            else -> {
                val zipperModel = p1 as ZipperModel
                return ItemZipperModel(
                    zipperModel,
                    zipperModel == fragment.viewModel.themeFlow.value.theme?.zipper,
                    ZipperItemAction(fragment, zipperModel, 0),
                    ZipperItemAction(fragment, zipperModel, 1)
                )
            }
        }

        // Branches 0 to 2 run only for their side effects and return Unit.
        return Unit
    }
}
