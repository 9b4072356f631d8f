package app.onboarding

import androidx.viewpager2.widget.ViewPager2
import app.ads4.AdConfig

/** A page's own Next: the click's ad (the event name embeds the adapter index), then the next page. */
class OnboardingNextAction(
    val position: Int,
    val viewPager: ViewPager2,
) : () -> Unit {

    override fun invoke() {
        AdConfig.showAd("scOnboarding_Next_${position}_CLICK") { viewPager.setCurrentItem(viewPager.currentItem + 1) }
    }
}
