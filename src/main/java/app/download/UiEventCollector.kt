package app.download

import a0.N_2
import a0.O
import catalog.ProductIds
import com.example.app.presentation.MainActivity
import com.example.app.presentation.customize.CustomizeFragment
import com.example.app.presentation.home.HomeFragment
import com.example.app.presentation.lock_background.MivoNexFragment
import com.example.app.presentation.mytheme.MyThemeFragment
import com.example.app.presentation.row.RowFragment
import com.example.app.presentation.success.SuccessFragment
import com.example.app.presentation.zipper.ZipperFragment
import common.SpacingItemDecoration
import controllers.BuildModelsCallback
import app.presentation.customize.CustomizeUiState
import customization.CustomizeViewModel
import dialog.PromptDialog
import event.Idle
import event.ShowDialog
import event.UiEvent
import homefeed.HomeUiState
import app.presentation.home.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import lockscreen.LockBackgroundViewModel
import mytheme.MyThemeUiState
import mytheme.MyThemeViewModel
import rows.RowViewModel
import wallpapers.CategoryUiState
import app.download.CategoryViewModel
import wallpapers.WallpaperFragment
import wallpapers.WallpaperUiState
import wallpapers.WallpaperViewModel
import app.zipper.ui.ZipperViewModel

/**
 * Flow collector shared by several screens: [kind] selects what to do with each value
 * and [target] is the screen or view model that receives it.
 */
class UiEventCollector(val target: Any?, val kind: Int) : FlowCollector<Any?> {
    /**
     * Each value is cast to the type that kind expects, so a kind/target mismatch throws
     * ClassCastException here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // The kind numbers are fixed by the places that construct this collector; renumbering a
        // branch breaks them.
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                // A null value fails this cast and throws.
                when (val e = value as UiEvent) {
                    is ShowDialog -> {
                        // The dialog opens only when events.f() also gives ShowDialog, not on
                        // every ShowDialog value collected.
                        if ((activity.viewModel.value.eventSource.events.f()) == ShowDialog) PromptDialog(activity).show()
                    }
                    is Idle -> Unit
                }
            }
            1 -> {
                val f = target as WallpaperFragment
                // When binding is null the value is dropped and the list is not rebuilt.
                f.binding?.recyclerView?.i(BuildModelsCallback(7, value, target))
                // Removing before adding keeps one copy of the decoration across repeated
                // emissions; adding it twice would apply its offsets twice.
                f.binding?.recyclerView?.removeItemDecoration(f.itemDecoration)
                f.binding?.recyclerView?.addItemDecoration(f.itemDecoration)
            }
            2 -> {
                val f = target as WallpaperViewModel
                // The state is read again on each pass, so the loop repeats until state.h accepts
                // the pair built from a fresh read.
                do {
                    val state = f.uiState
                    val old = state.f() as WallpaperUiState
                    val next = WallpaperUiState(value as List<Nothing>)
                } while (!state.h(old, next))
            }
            3 -> {
                val f = target as CategoryViewModel
                val state = f.uiState
                // Same retry as kind 2, but uiState is read once, outside the loop.
                do {
                    val old = state.f() as CategoryUiState
                    val next = CategoryUiState(value as List<Nothing>)
                } while (!state.h(old, next))
            }
            4 -> {
                val f = target as CustomizeFragment
                f.binding?.recyclerView?.i(BuildModelsCallback(8, target, value))
                f.binding?.recyclerView?.removeItemDecoration(f.itemDecoration)
                f.binding?.recyclerView?.addItemDecoration(f.itemDecoration)
            }
            5 -> {
                val f = target as CustomizeViewModel
                f.uiState.g(value as CustomizeUiState)
            }
            6 -> {
                val f = target as HomeFragment
                f.binding?.recyclerView?.i(BuildModelsCallback(11, target, value))
                f.binding?.recyclerView?.removeItemDecoration(f.itemDecoration)
                f.binding?.recyclerView?.addItemDecoration(f.itemDecoration)
            }
            7 -> {
                val f = target as HomeViewModel
                f.uiState.g(value as HomeUiState)
            }
            8 -> {
                val f = target as MivoNexFragment
                f.binding?.recyclerView?.i(BuildModelsCallback(16, value, target))
                f.binding?.recyclerView?.removeItemDecoration(f.itemDecoration)
                f.binding?.recyclerView?.addItemDecoration(f.itemDecoration)
            }
            9 -> {
                val f = target as LockBackgroundViewModel
                f.items.g(value as List<*>)
            }
            10 -> {
                val f = target as MyThemeFragment
                // With no binding, neither the empty view nor the list is touched.
                f.binding?.let { b ->
                    val e = value as MyThemeUiState
                    // The empty view is shown only when loading is over and there is nothing to list.
                    b.emptyView.visibility = if (e.isLoading || e.themes.isNotEmpty()) 8 else 0
                    b.recyclerView.i(BuildModelsCallback(19, target, value))
                    b.recyclerView.removeItemDecoration(f.itemDecoration)
                    b.recyclerView.addItemDecoration(f.itemDecoration)
                }
            }
            11 -> {
                val f = target as MyThemeViewModel
                f.uiState.g(value as MyThemeUiState)
            }
            12 -> {
                val f = target as N_2
                // f.e(true) runs only when f.h.C() is not an O.
                if (f.h.C() !is O) f.e(true)
            }
            13 -> {
                val f = target as RowFragment
                f.binding?.recyclerView?.i(BuildModelsCallback(25, value, target))
                f.binding?.recyclerView?.removeItemDecoration(f.itemDecoration)
                f.binding?.recyclerView?.addItemDecoration(f.itemDecoration)
            }
            14 -> {
                val f = target as RowViewModel
                f.items.g(value as List<*>)
            }
            15 -> {
                val f = target as SuccessFragment
                f.binding?.recyclerView?.i(BuildModelsCallback(27, target, value))
                f.binding?.recyclerView?.addItemDecoration(SpacingItemDecoration(4))
                f.binding?.recyclerView?.removeItemDecoration(f.itemDecoration)
            }
            16 -> {
                val f = target as ZipperFragment
                f.binding?.recyclerView?.i(BuildModelsCallback(28, value, target))
                f.binding?.recyclerView?.removeItemDecoration(f.itemDecoration)
                f.binding?.recyclerView?.addItemDecoration(f.itemDecoration)
            }
            else -> {
                val f = target as ZipperViewModel
                f.items.g(value as List<*>)
            }
        }
    }
}
