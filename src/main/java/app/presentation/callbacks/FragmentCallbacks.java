/*
 * Callback whose methods a, b and c each switch on kind to decide what to do with target. Kind 2,
 * made by the no-argument constructor, fans every call out to a list of other i_2 callbacks; kind
 * 0 passes b to a ScrollCallback and kind 1 calls b(false) on a d_2 from a and c. Kind 3 uses the
 * position passed to c to relabel the onboarding buttons and show or hide its ads and controls.
 * Kind 4 drives the wallpaper preview: it rewinds or plays its two animations, reloads its ad at
 * most once per five seconds, and writes the selected wallpaper into the view model state.
 */
package app.presentation.callbacks;

import E6.l;

import Q0.d_2;

import R0.i_2;

import android.view.View;

import app.category.tabs.ContentPagerAdapter;
import app.download2.AppPreferences;

import com.airbnb.lottie.LottieAnimationView;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.data.model.WallpaperModel;
import com.example.app.presentation.onboarding.OnboardingMainFragment;
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment;

import databinding.OnboardingBinding;
import databinding.PreviewWallpaperBinding;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import l8.T_2;

import pager.ScrollCallback;

import app.reward.PreviewState;
import app.reward.ProgressResetListener;
import app.reward.WallpaperItem;

import app.work.ViewUtils;

public final class FragmentCallbacks extends i_2 {
    /**
     * Selects the branch in each method; a kind with no case in a method makes that method return
     * without doing anything, for example kind 0 in a and c.
     */
    public final int kind;
    /**
     * Its runtime type must fit kind: ScrollCallback for 0, d_2 for 1, ArrayList of i_2 for 2,
     * OnboardingMainFragment for 3 and PreviewWallpaperV2Fragment for 4; a mismatch throws
     * ClassCastException when a branch first casts it.
     */
    public final Object target;

    public FragmentCallbacks(Object obj, int i) {
        super();
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void a(int i) {
        switch (this.kind) {
            case 1:
                ((d_2) this.target).b(false);
                return;
            case 2:
                // The enhanced for loop walks the live list, so a callback that adds or removes
                // entries mid-dispatch can make the iterator throw
                // ConcurrentModificationException, which is rethrown as IllegalStateException with
                // the original as cause.
                try {
                    for (i_2 callback : (ArrayList<i_2>) this.target) {
                        callback.a(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 4:
                // Only the value 1 rewinds the animations: both views get e() and progress 0, and
                // any other value leaves them as they are.
                if (i == 1) {
                    PreviewWallpaperBinding previewWallpaperBinding = (PreviewWallpaperBinding) ((PreviewWallpaperV2Fragment) this.target).binding;
                    // A null binding skips the reset instead of failing.
                    if (previewWallpaperBinding != null) {
                        LottieAnimationView firstAnimation = previewWallpaperBinding.firstAnimation;
                        firstAnimation.e();
                        firstAnimation.setProgress(0.0f);
                        LottieAnimationView secondAnimation = previewWallpaperBinding.secondAnimation;
                        secondAnimation.e();
                        secondAnimation.setProgress(0.0f);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void b(int i, float f, int i2) {
        switch (this.kind) {
            // The third argument i2 is not forwarded; the ScrollCallback receives only i and f.
            case 0:
                ((ScrollCallback) this.target).onScrolled(i, f);
                return;
            case 2:
                try {
                    for (i_2 callback : (ArrayList<i_2>) this.target) {
                        callback.b(i, f, i2);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            default:
                return;
        }
    }

    @Override
    public void c(int i) {
        int visibility;
        Object obj = this.target;
        switch (this.kind) {
            case 1:
                ((d_2) obj).b(false);
                return;
            case 2:
                try {
                    for (i_2 callback : (ArrayList<i_2>) obj) {
                        callback.c(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            case 3:
                OnboardingMainFragment onboardingMainFragment = (OnboardingMainFragment) obj;
                if ((OnboardingBinding) onboardingMainFragment.binding != null) {
                    AppPreferences appPreferences = AppPreferences.INSTANCE;
                    // With the full-ad page enabled the test is i == 3; without it the inner
                    // expression yields 3 - 1 = 2, so only i == 2 matches. The matching index gets
                    // the first string on nextButton and every other index gets the second.
                    if (appPreferences.isEnableOnboardingFullAd() ? i == 3 : i == (!appPreferences.isEnableOnboardingFullAd() ? 3 : 4) - 1) {
                        OnboardingBinding onboardingBinding = (OnboardingBinding) onboardingMainFragment.binding;
                        if (onboardingBinding != null) {
                            onboardingBinding.nextButton.setText(onboardingMainFragment.getString(2131951735));
                        }
                    } else {
                        OnboardingBinding onboardingBinding2 = (OnboardingBinding) onboardingMainFragment.binding;
                        if (onboardingBinding2 != null) {
                            onboardingBinding2.nextButton.setText(onboardingMainFragment.getString(2131951877));
                        }
                    }
                    // Without the full-screen ad page, positions from 2 on map to the following page.
                    if (!appPreferences.isEnableOnboardingFullAd() && i >= 2) {
                        // Worked case: with the ad page off, positions 0, 1, 2 are handled as 0,
                        // 1, 3, so the third position runs the native ad and controls branch.
                        i++;
                    }
                    // Index 0 only shows the controls, while index 1 also hides the ad container
                    // first.
                    if (i == 0) {
                        OnboardingMainFragment.showControls(onboardingMainFragment);
                    } else if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                OnboardingMainFragment.showNativeAd(onboardingMainFragment);
                                OnboardingMainFragment.showControls(onboardingMainFragment);
                            }
                        } else if (appPreferences.isEnableOnboardingFullAd()) {
                            OnboardingBinding onboardingBinding3 = (OnboardingBinding) onboardingMainFragment.binding;
                            if (onboardingBinding3 != null) {
                                onboardingBinding3.adContainer.setVisibility(8);
                            }
                            OnboardingBinding onboardingBinding4 = (OnboardingBinding) onboardingMainFragment.binding;
                            if (onboardingBinding4 != null) {
                                onboardingBinding4.skipButton.setVisibility(8);
                                onboardingBinding4.nextButton.setVisibility(8);
                            }
                        } else {
                            OnboardingMainFragment.showNativeAd(onboardingMainFragment);
                            OnboardingMainFragment.showControls(onboardingMainFragment);
                        }
                    } else {
                        OnboardingBinding onboardingBinding5 = (OnboardingBinding) onboardingMainFragment.binding;
                        if (onboardingBinding5 != null) {
                            onboardingBinding5.adContainer.setVisibility(8);
                        }
                        OnboardingMainFragment.showControls(onboardingMainFragment);
                    }
                }
                return;
            case 4:
                PreviewWallpaperV2Fragment previewWallpaperV2Fragment = (PreviewWallpaperV2Fragment) obj;
                if (i == 1) {
                    // The timestamp is updated before loading, so a second arrival at index 1
                    // within 5000 ms of the last reload skips loading the ad.
                    if (System.currentTimeMillis() - previewWallpaperV2Fragment.lastInteractionTime >= 5000L) {
                        previewWallpaperV2Fragment.lastInteractionTime = System.currentTimeMillis();
                        PreviewWallpaperBinding previewWallpaperBinding = (PreviewWallpaperBinding) previewWallpaperV2Fragment.binding;
                        if (previewWallpaperBinding != null) {
                            HakiAdView.loadAd$default(previewWallpaperBinding.adView, null, 0L, null, 7);
                        }
                    }
                    PreviewWallpaperBinding viewBinding = (PreviewWallpaperBinding) previewWallpaperV2Fragment.binding;
                    if (viewBinding != null) {
                        ViewUtils.hide(viewBinding.swipeGuideView);
                    }
                    // The guide is hidden and its preference cleared on every arrival at index 1,
                    // not only when the ad reloads.
                    AppPreferences.showSwipeGuidelinePref.setValue(AppPreferences.propertyDelegates[4], Boolean.FALSE);
                }
                ContentPagerAdapter adapter = previewWallpaperV2Fragment.pagerAdapter;
                // z2 is true only when an adapter exists and the item at position i carries a
                // non-null wallpaper; the lookup uses the differ's current list, so i must be a
                // valid index in it or get throws.
                boolean z2 = adapter != null && ((WallpaperItem) ((androidx.recyclerview.widget.g_2) adapter.differ).f.get(i)).wallpaper != null;
                PreviewWallpaperBinding previewWallpaperBinding2 = (PreviewWallpaperBinding) previewWallpaperV2Fragment.binding;
                if (previewWallpaperBinding2 != null) {
                    // The intro view shows only at index 0 (0 is View.VISIBLE, 8 is View.GONE).
                    previewWallpaperBinding2.introView.setVisibility(i == 0 ? 0 : 8);
                    View adView = previewWallpaperBinding2.adView;
                    // The ad view is hidden at index 0 and at an index equal to a positive item
                    // count, and shown at every other index, including when no adapter is set.
                    if (i > 0) {
                        ContentPagerAdapter contentPagerAdapter = previewWallpaperV2Fragment.pagerAdapter;
                        if (contentPagerAdapter != null) {
                            int itemCount = contentPagerAdapter.getItemCount();
                            visibility = (itemCount <= 0 || i != itemCount) ? 0 : 8;
                        } else {
                            visibility = 0;
                        }
                    } else {
                        visibility = 8;
                    }
                    adView.setVisibility(visibility);
                    previewWallpaperBinding2.animationContainer.setVisibility(z2 ? 0 : 8);
                    LottieAnimationView lottieAnimationView = previewWallpaperBinding2.firstAnimation;
                    LottieAnimationView lottieAnimationView2 = previewWallpaperBinding2.secondAnimation;
                    // For items with a wallpaper both animations play at double speed, each with a
                    // ProgressResetListener tagged 0 or 1; for other items both are rewound to
                    // progress 0.
                    if (z2) {
                        lottieAnimationView.setSpeed(2.0f);
                        lottieAnimationView2.setSpeed(2.0f);
                        lottieAnimationView.a(new ProgressResetListener(previewWallpaperBinding2, 0));
                        lottieAnimationView2.a(new ProgressResetListener(previewWallpaperBinding2, 1));
                        lottieAnimationView.g();
                        lottieAnimationView2.g();
                    } else {
                        lottieAnimationView.e();
                        lottieAnimationView.setProgress(0.0f);
                        lottieAnimationView2.e();
                        lottieAnimationView2.setProgress(0.0f);
                    }
                }
                T_2 mutableStateFlow = previewWallpaperV2Fragment.getViewModel().uiState;
                // When l.Z yields null for this index, the state and title are left unchanged.
                WallpaperModel wallpaperModel = (WallpaperModel) l.Z(i, ((PreviewState) mutableStateFlow.f()).randomWallpapers);
                if (wallpaperModel != null) {
                    // The state flow gets a copy of the current PreviewState carrying index i and
                    // the found wallpaper, written with h.
                    mutableStateFlow.h(null, PreviewState.copy$default((PreviewState) mutableStateFlow.f(), null, i, wallpaperModel, null, 21));
                    PreviewWallpaperBinding previewWallpaperBinding3 = (PreviewWallpaperBinding) previewWallpaperV2Fragment.binding;
                    if (previewWallpaperBinding3 != null) {
                        previewWallpaperBinding3.titleText.setText(previewWallpaperV2Fragment.getString(2131951661));
                    }
                }
                return;
            default:
                return;
        }
    }

    /**
     * Builds a kind 2 dispatcher over an empty list with initial capacity 3; the class has no add
     * method, so entries go in through the public target field, and not while a dispatch is
     * running.
     */
    public FragmentCallbacks() {
        super();
        this.kind = 2;
        this.target = new ArrayList(3);
    }
}
