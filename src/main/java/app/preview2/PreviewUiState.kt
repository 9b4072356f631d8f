/*
 * Holds one preview-screen snapshot: an optional theme, the selected tab (LOCK_BACKGROUND by
 * default) and a loading flag.
 */
package app.preview2

import com.example.app.data.model.ThemeModel

data class PreviewUiState(
    val theme: ThemeModel? = null,
    val tab: PreviewTab = PreviewTab.LOCK_BACKGROUND,
    val isLoading: Boolean,
) {
    override fun toString(): String =
        "UiState(theme=" + theme + ", tab=" + tab + ", isLoading=" + isLoading + ")"
}
