/*
 * Wraps one page built from fragment_onboarding_page: an image, a HakiAdView, title and
 * description text views and a next text view, under a LinearLayout root. inflate creates the tree
 * without attaching, adds it to the parent on request and calls bind. bind runs five lookups in a
 * fixed order and, at the first that returns null, leaves the labelled block to throw with that
 * id's resource name. A returned binding therefore holds all five children.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;

/** View binding of layout/fragment_onboarding_page.xml. */
public final class FragmentOnboardingPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Like every public field here, final and non-null once bind returns.
     */
    @NonNull
    public final ImageView image;
    @NonNull
    public final HakiAdView adView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView btnNext;

    public FragmentOnboardingPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull HakiAdView adView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView btnNext) {
        this.rootView = rootView;
        this.image = image;
        this.adView = adView;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.btnNext = btnNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflation; a true attachToParent with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.fragment_onboarding_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingPageBinding bind(@NonNull View rootView) {
        // The starting value is always overwritten by the first step in the block.
        int id = 0;
        // Order is image, adView, tvTitle, tvDescription, btnNext; if tvTitle and btnNext are both
        // missing, the break after tvTitle leaves id at R.id.tvTitle and btnNext is never looked
        // up, so only the first gap is reported per run.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.btnNext;
            TextView btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }
            // The cast assumes a LinearLayout root, otherwise a ClassCastException is thrown here.
            return new FragmentOnboardingPageBinding((LinearLayout) rootView, image, adView, tvTitle, tvDescription, btnNext);
        }
        // Reached only through a break, with id naming the view that was not found.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
