package app.language

import com.example.app.presentation.language.LanguageFragment

/**
 * The save action. Seam (ads): it runs AdConfig.showAd("scLanguage_Save_CLICK", AdType.INTERSTITIAL)
 * with LanguageClickHandler(fragment, 0) as the callback once app.ads4 is in the build; until then
 * the callback runs at once.
 */
fun confirmLanguageSelection(fragment: LanguageFragment) {
    LanguageClickHandler(fragment, 0).invoke(null)
}
