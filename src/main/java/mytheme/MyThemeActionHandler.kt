/*
 * One function object that works in two modes chosen by mode. Mode 0 handles a wallpaper click by
 * asking AdConfig for an interstitial ad and passing a mode-1 copy as the callback. Mode 1 handles
 * that callback by opening the preview screen with the theme.
 */
package mytheme

import android.os.Bundle
import app.ads4.AdConfig
import app.fragment.AdSession
import com.android.haki.ads.base.AdType
import com.example.app.R
import com.example.app.data.model.ThemeModel
import com.example.app.data.model.WallpaperModel
import com.example.app.presentation.mytheme.MyThemeFragment

class MyThemeActionHandler(
    private val fragment: MyThemeFragment,
    private val theme: ThemeModel,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException for any other argument, and the wallpaper
                // itself is not used.
                arg as WallpaperModel
                // The callback is a new handler with the same fragment and theme, so whatever
                // AdConfig calls back with takes the navigation branch.
                AdConfig.showAd(
                    "scMyTheme_MyTheme_CLICK",
                    AdType.INTERSTITIAL,
                    MyThemeActionHandler(fragment, theme, 1)::invoke
                )
                return Unit
            }

            else -> {
                arg as AdSession
                val nav = fragment.resolveNavController()
                // No navigation happens when the fragment has no nav controller.
                if (nav != null) {
                    val args = Bundle().apply { putSerializable("theme", theme) }
                    nav.navigate(R.id.previewFragment, args, null)
                }
                return Unit
            }
        }
    }
}
