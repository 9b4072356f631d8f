package app.preview2

import com.example.app.data.model.ZipperModel

suspend fun updateZipper(viewModel: PreviewViewModel, zipper: ZipperModel) {
    // 1. persist the zipper
    try {
        viewModel.localRepository.saveZipper(zipper)
    } catch (e: Exception) {
        e.printStackTrace()
        // On a failed save, stop so memory never shows an unsaved zipper.
        return
    }

    // 2. update in-memory zipperItems
    try {
        val index = viewModel.zipperItems.indexOfFirst { it.id == zipper.id }
        if (index != -1) {
            viewModel.zipperItems[index] = zipper.copy(isLock = false)
        }

        // 3. update themeState
        val theme = viewModel.themeState.value.theme
        val oldId = theme?.zipper?.id

        // Replace the theme's zipper only when it is this same id; copies are stored unlocked.
        if (theme != null && oldId == zipper.id) {
            val newTheme = theme.copy(
                zipper = zipper.copy(isLock = false),
            )
            viewModel.themeState.value = viewModel.themeState.value.copy(theme = newTheme)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
