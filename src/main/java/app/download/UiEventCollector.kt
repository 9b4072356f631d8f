/*
 * Applies each value from a collected flow to one screen or view model, picked by kind. Fragment
 * kinds rebuild the fragment's recycler view through withModels and then reattach its item
 * decoration. View model kinds write the value into a state holder, either by plain assignment or
 * by a compareAndSet loop. Kind 0 reacts to activity UI events. The target must be the class that
 * its kind casts to, or emit throws ClassCastException.
 */
package app.download

import android.view.View
import com.example.app.presentation.MainActivity
import com.example.app.presentation.customize.CustomizeFragment
import com.example.app.presentation.home.HomeFragment
import com.example.app.presentation.lock_background.MivoNexFragment
import com.example.app.presentation.mytheme.MyThemeFragment
import com.example.app.presentation.row.RowFragment
import com.example.app.presentation.success.SuccessFragment
import com.example.app.presentation.zipper.ZipperFragment
import app.ads2.DispatchLambda
import app.presentation.customize.CustomizeUiState
import app.presentation.customize.CustomizeViewModel
import app.dialog.InternetDialog
import event.Idle
import event.ShowDialog
import event.UiEvent
import app.presentation.home.HomeUIState
import app.presentation.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.mivonex.MivoNexViewModel
import mytheme.MyThemeUiState
import mytheme.MyThemeViewModel
import app.row.ui.RowViewModel
import app.category.tabs.CategoryTabFragment
import app.category.tabs.CategoryTabUIState
import app.category.tabs.CategoryTabViewModel
import app.zipper.ui.ZipperViewModel
import com.example.app.data.model.CategoryModel
import com.example.app.data.model.MivoNexModel
import com.example.app.data.model.RowModel
import com.example.app.data.model.WallpaperModel
import com.example.app.data.model.ZipperModel

/**
 * Flow collector shared by several screens: [kind] selects what to do with each value
 * and [target] is the screen or view model that receives it.
 */
class UiEventCollector(val target: Any?, val kind: Int) : FlowCollector<Any?> {
    /**
     * The List casts below are unchecked: only the list itself is checked at runtime, so a wrong
     * element type fails later, where an element is read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                // The value must be a UiEvent or this cast throws. Idle values are ignored.
                when (value as UiEvent) {
                    is ShowDialog -> {
                        // The dialog opens only when events.value also gives ShowDialog, not on
                        // every ShowDialog value collected.
                        if ((activity.viewModel.eventSource.events.value) == ShowDialog) InternetDialog(activity).show()
                    }
                    is Idle -> Unit
                }
            }
            1 -> {
                val fragment = target as CategoryTabFragment
                // withModels gets a DispatchLambda that carries selector 7, the value and the
                // fragment. Each fragment branch passes its own selector and its own argument
                // order, so both must stay in step with DispatchLambda.
                fragment.binding?.recyclerView?.withModels(DispatchLambda(7, value, target))
                // Removing before adding keeps one copy of the decoration attached however many
                // values arrive. Adding alone would stack one more copy on each emission and draw
                // it again each time.
                fragment.binding?.recyclerView?.removeItemDecoration(fragment.itemDecoration)
                fragment.binding?.recyclerView?.addItemDecoration(fragment.itemDecoration)
            }
            2 -> {
                val viewModel = target as CategoryTabViewModel
                // The state is read again on each pass, so the loop repeats until compareAndSet
                // accepts the state built from a fresh read.
                do {
                    val state = viewModel.uiState
                    val old = state.value
                    val next = CategoryTabUIState(value as List<WallpaperModel>)
                } while (!state.compareAndSet(old, next))
            }
            3 -> {
                // The state is read once, before the loop. next does not depend on old, so a retry
                // happens only when another writer changed the value between the read and
                // compareAndSet, and the retry sets the same list.
                val viewModel = target as CategoryViewModel
                val state = viewModel.uiState
                do {
                    val old = state.value
                    val next = CategoryUiState(value as List<CategoryModel>)
                } while (!state.compareAndSet(old, next))
            }
            4 -> {
                val fragment = target as CustomizeFragment
                // Selector 8 with the fragment first and the value second, the reverse of the
                // category tab branch.
                fragment.binding?.recyclerView?.withModels(DispatchLambda(8, target, value))
                fragment.binding?.recyclerView?.removeItemDecoration(fragment.itemDecoration)
                fragment.binding?.recyclerView?.addItemDecoration(fragment.itemDecoration)
            }
            5 -> {
                val viewModel = target as CustomizeViewModel
                // Plain assignment replaces the whole state, unlike the compareAndSet loops for
                // kinds 2 and 3.
                viewModel.uiState.value = value as CustomizeUiState
            }
            6 -> {
                val fragment = target as HomeFragment
                // Selector 11, fragment then value; the decoration is then re-added as in the
                // other fragment branches.
                fragment.binding?.recyclerView?.withModels(DispatchLambda(11, target, value))
                fragment.binding?.recyclerView?.removeItemDecoration(fragment.itemDecoration)
                fragment.binding?.recyclerView?.addItemDecoration(fragment.itemDecoration)
            }
            7 -> {
                val viewModel = target as HomeViewModel
                viewModel.uiState.value = value as HomeUIState
            }
            8 -> {
                val fragment = target as MivoNexFragment
                // Selector 16, value then fragment.
                fragment.binding?.recyclerView?.withModels(DispatchLambda(16, value, target))
                fragment.binding?.recyclerView?.removeItemDecoration(fragment.itemDecoration)
                fragment.binding?.recyclerView?.addItemDecoration(fragment.itemDecoration)
            }
            9 -> {
                val viewModel = target as MivoNexViewModel
                // The list is stored as given, with no merge into the previous items.
                viewModel.items.value = value as List<MivoNexModel>
            }
            10 -> {
                val fragment = target as MyThemeFragment
                // For example, isLoading false with an empty myThemes list makes the empty view
                // visible, while isLoading true hides it whatever the list holds. When binding is
                // null, nothing in this branch runs.
                fragment.binding?.let { binding ->
                    val state = value as MyThemeUiState
                    // The empty view is shown only when loading is over and there is nothing to list.
                    binding.emptyView.visibility = if (state.isLoading || state.myThemes.isNotEmpty()) View.GONE else View.VISIBLE
                    binding.recyclerView.withModels(DispatchLambda(19, target, value))
                    binding.recyclerView.removeItemDecoration(fragment.itemDecoration)
                    binding.recyclerView.addItemDecoration(fragment.itemDecoration)
                }
            }
            11 -> {
                val viewModel = target as MyThemeViewModel
                viewModel.themesState.value = value as MyThemeUiState
            }
            13 -> {
                val fragment = target as RowFragment
                // Selector 25, value then fragment.
                fragment.binding?.recyclerView?.withModels(DispatchLambda(25, value, target))
                fragment.binding?.recyclerView?.removeItemDecoration(fragment.itemDecoration)
                fragment.binding?.recyclerView?.addItemDecoration(fragment.itemDecoration)
            }
            14 -> {
                val viewModel = target as RowViewModel
                viewModel.items.value = value as List<RowModel>
            }
            15 -> {
                val fragment = target as SuccessFragment
                // Selector 27, fragment then value.
                fragment.binding?.recyclerView?.withModels(DispatchLambda(27, target, value))
                fragment.binding?.recyclerView?.removeItemDecoration(fragment.itemDecoration)
                fragment.binding?.recyclerView?.addItemDecoration(fragment.itemDecoration)
            }
            16 -> {
                val fragment = target as ZipperFragment
                // Selector 28, value then fragment.
                fragment.binding?.recyclerView?.withModels(DispatchLambda(28, value, target))
                fragment.binding?.recyclerView?.removeItemDecoration(fragment.itemDecoration)
                fragment.binding?.recyclerView?.addItemDecoration(fragment.itemDecoration)
            }
            else -> {
                // Every kind without a branch of its own comes here, so 12, any kind above 16 and
                // any negative kind all cast the target to ZipperViewModel.
                val viewModel = target as ZipperViewModel
                viewModel.items.value = value as List<ZipperModel>
            }
        }
    }
}
