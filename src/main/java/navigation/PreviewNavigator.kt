package navigation

/** Leads a [previewhost.PreviewHost] on to other screens. */
interface PreviewNavigator
