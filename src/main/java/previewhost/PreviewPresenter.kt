package previewhost

/** Presents a [PreviewHost]'s preview. */
interface PreviewPresenter
