package app.preview2

/** The editor's tabs, in the order the tab layout shows them (positions 0 to 3). */
enum class PreviewTab { LOCK_BACKGROUND, ROW, ZIPPER, SOUND }
