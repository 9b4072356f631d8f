package app.language

import app.ads4.AdConfig
import com.android.haki.ads.base.AdType
import com.example.app.presentation.language.LanguageFragment

/**
 * The save action: the interstitial of the save click is shown (or skipped by the ad framework),
 * then LanguageClickHandler(fragment, 0) stores and applies the choice.
 */
fun confirmLanguageSelection(fragment: LanguageFragment) {
    AdConfig.showAd("scLanguage_Save_CLICK", AdType.INTERSTITIAL) { LanguageClickHandler(fragment, 0).invoke(it) }
}
