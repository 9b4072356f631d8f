package app.preview2

/** The editor's tabs, in the order the tab layout shows them except ROW/ZIPPER (positions 1 and 2). */
enum class PreviewTab { LOCK_BACKGROUND, ROW, ZIPPER, SOUND }
