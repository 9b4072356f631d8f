/*
 * Callback for an onboarding page's Next button: invoking it records a click event, passes the
 * pager to an ActionCallback, then returns UnitResult.
 */
package app.onboarding;

import results.UnitResult;

import app.fragment.ActionCallback;

import androidx.viewpager2.widget.ViewPager2;

public final class OnboardingNextAction implements callbacks.Callback0 {
    public final int position;
    public final ViewPager2 viewPager;

    public OnboardingNextAction(int position, ViewPager2 viewPager2) {
        this.position = position;
        this.viewPager = viewPager2;
    }

    @Override
    public final Object invoke() {
        ViewPager2 viewPager2 = this.viewPager;
        // For position 2 the event name is scOnboarding_Next_2_CLICK.
        app.ads4.AdConfig.trackEvent(text.StringConcat.append(new StringBuilder("scOnboarding_Next_"), this.position, "_CLICK"), null, new ActionCallback(viewPager2, 8), 6);
        return UnitResult.INSTANCE;
    }
}
