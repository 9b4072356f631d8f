/*
 * Supplies the onboarding pager's pages. Each page is a fresh OnboardingSubpageFragment that gets
 * its content position through the "position" argument and a Next callback bound to the pager. The
 * page count and the index-to-position mapping both read the full-ad preference, so they change
 * together when that preference flips.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.example.app.presentation.onboarding.OnboardingMainFragment;

import app.download2.AppPreferences;

public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    public final OnboardingMainFragment fragment;
    public final ViewPager2 viewPager;

    public OnboardingPagerAdapter(OnboardingMainFragment fragment, ViewPager2 viewPager) {
        super(fragment);
        this.fragment = fragment;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public final Fragment createFragment(int index) {
        // Without the full ad, indices from AD_PAGE on shift up by one, so the subpage at position
        // AD_PAGE is never created; with the full ad, index and position are equal.
        int position = (AppPreferences.INSTANCE.isEnableOnboardingFullAd() || index < OnboardingSubpageFragment.AD_PAGE) ? index : index + 1;
        OnboardingSubpageFragment subpageFragment = new OnboardingSubpageFragment();
        System.out.println("Init OnboardingSubpageFragment " + position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        subpageFragment.setArguments(bundle);
        subpageFragment.onNextClick = new OnboardingNextAction(index, this.viewPager);
        return subpageFragment;
    }

    @Override
    public final int getItemCount() {
        // This count must agree with the mapping in createFragment: four pages with the full ad,
        // three without.
        return AppPreferences.INSTANCE.isEnableOnboardingFullAd() ? 4 : 3;
    }
}
