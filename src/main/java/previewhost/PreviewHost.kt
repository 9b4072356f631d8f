package previewhost

import navigation.PreviewNavigator

/** A screen that shows a theme preview, with the presenter and navigator it was given. */
interface PreviewHost {
    var presenter: PreviewPresenter?
    var navigator: PreviewNavigator?
}
