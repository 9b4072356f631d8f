/*
 * Tab listener holding an untyped target and a kind; for kind 0 the target must be a
 * PreviewFragment, whose view model gets the section for the chosen tab before the ad view in its
 * binding reloads. Unselect and reselect events are ignored.
 */
package app.preview2;

import com.example.app.presentation.preview.PreviewFragment;

import com.google.android.material.tabs.TabLayout;
import com.example.app.databinding.PreviewBinding;

/**
 * Kind 0 maps tabs to preview sections; any other kind does nothing.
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
                // A null tab gives a null position, which selects no section but still reloads the
                // ad.
                Integer position = tab != null ? tab.getPosition() : null;
                PreviewFragment fragment = (PreviewFragment) target;
                // Positions map as 0 to LOCK_BACKGROUND, 1 to ROW, 2 to ZIPPER and 3 to SOUND; any
                // other position, such as 4, selects nothing.
                if (position != null && position == 0) {
                    fragment.getViewModel().selectSection(PreviewTab.LOCK_BACKGROUND);
                } else if (position == null || position != 1) {
                    if (position == null || position != 2) {
                        if (position != null && position == 3) {
                            fragment.getViewModel().selectSection(PreviewTab.SOUND);
                        }
                    } else {
                        fragment.getViewModel().selectSection(PreviewTab.ZIPPER);
                    }
                } else {
                    fragment.getViewModel().selectSection(PreviewTab.ROW);
                }
                PreviewBinding binding = fragment.getBinding();
                // The ad reload is skipped when the fragment has no binding.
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
