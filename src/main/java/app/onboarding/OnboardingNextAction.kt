package app.onboarding

import androidx.viewpager2.widget.ViewPager2

/** A page's own Next: moves the pager one page on. */
class OnboardingNextAction(
    val position: Int,
    val viewPager: ViewPager2,
) : () -> Unit {

    override fun invoke() {
        // Seam (ads): this runs as the callback of AdConfig.showAd("scOnboarding_Next_${position}_CLICK", null)
        // once app.ads4 is in the build; the event name embeds the adapter index.
        viewPager.setCurrentItem(viewPager.currentItem + 1)
    }
}
