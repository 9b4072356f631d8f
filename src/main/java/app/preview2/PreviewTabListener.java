package app.preview2;

import androidx.viewpager2.widget.ViewPager2;

import com.android.haki.ads.base.HakiAdView;
import com.example.app.presentation.preview.PreviewFragment;

import com.google.android.material.tabs.TabLayout;
import com.example.app.databinding.PreviewBinding;

/**
 * One class with two roles: kind 0 maps tabs to preview sections, and any other kind pages the
 * ViewPager2 target.
 */
public final class PreviewTabListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object target;

    public PreviewTabListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (kind) {
            case 0 -> {
                Integer position = tab != null ? tab.getPosition() : null;
                PreviewFragment f = (PreviewFragment) target;
                // Positions 0 to 3 select LOCK_BACKGROUND, ROW, ZIPPER and SOUND. A null tab or
                // any other position selects nothing.
                if (position != null && position == 0) {
                    f.getViewModel().selectSection(PreviewTab.LOCK_BACKGROUND);
                } else if (position == null || position != 1) {
                    if (position == null || position != 2) {
                        if (position != null && position == 3) {
                            f.getViewModel().selectSection(PreviewTab.SOUND);
                        }
                    } else {
                        f.getViewModel().selectSection(PreviewTab.ZIPPER);
                    }
                } else {
                    f.getViewModel().selectSection(PreviewTab.ROW);
                }
                // The ad call runs on every change, even unmapped positions, and is skipped once
                // the binding is null.
                PreviewBinding binding = f.getBinding();
                if (binding != null) {
                    binding.adView.loadAd(null, 0L, null);
                }
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
