/*
 * Gives typed access to the onboarding screen's views: a HakiAdView, a DotsIndicator, a next text
 * view and a ViewPager2, inside an AutoInsetsConstraintLayout root. The inflate overloads create
 * fragment_onboarding and route its root through bind, which can also be used on a tree inflated
 * elsewhere. bind resolves the ids one at a time and throws a NullPointerException with the
 * resource name of the first missing id, so callers never receive a binding with a null field.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;
import com.example.app.views.layout.AutoInsetsConstraintLayout;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** View binding of layout/fragment_onboarding.xml. */
public final class FragmentOnboardingBinding implements ViewBinding {
    @NonNull
    private final AutoInsetsConstraintLayout rootView;
    /**
     * Bound from the id adViewNative, so the field name does not match the layout id.
     */
    @NonNull
    public final HakiAdView adView;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final TextView tvNext;
    /**
     * Bound from the id viewPager, although the field is named pager.
     */
    @NonNull
    public final ViewPager2 pager;

    public FragmentOnboardingBinding(@NonNull AutoInsetsConstraintLayout rootView, @NonNull HakiAdView adView, @NonNull DotsIndicator dotsIndicator, @NonNull TextView tvNext, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.adView = adView;
        this.dotsIndicator = dotsIndicator;
        this.tvNext = tvNext;
        this.pager = pager;
    }

    @Override
    @NonNull
    public AutoInsetsConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; if attachToParent is true, the parent must be
        // non-null because addView is called on it below.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View rootView) {
        // The starting value is replaced before any break can happen.
        int id = 0;
        // Checks run adViewNative, dotsIndicator, tvNext, viewPager; if only tvNext is absent, the
        // first two succeed, id is left at R.id.tvNext and the pager is never searched.
        missingId: {
            id = R.id.adViewNative;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.dotsIndicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (dotsIndicator == null) {
                break missingId;
            }
            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            // The cast requires the layout's root to be an AutoInsetsConstraintLayout; another
            // root type throws a ClassCastException.
            return new FragmentOnboardingBinding((AutoInsetsConstraintLayout) rootView, adView, dotsIndicator, tvNext, pager);
        }
        // The full resource name turns the numeric id into a readable name for the exception
        // message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
