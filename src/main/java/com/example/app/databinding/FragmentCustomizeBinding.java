/*
 * Binds the customize screen's NestedScrollView root to its ad view and Epoxy recycler. The
 * inflate methods inflate fragment_customize and hand the root to bind. bind finds adView first,
 * then the recycler, and throws a NullPointerException naming the first one missing.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.core.widget.NestedScrollView;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;

/** View binding of layout/fragment_customize.xml. */
public final class FragmentCustomizeBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final HakiAdView adView;
    /**
     * Filled from the view with id recycler, so that id must stay in the layout even though the
     * field is named recyclerView.
     */
    @NonNull
    public final EpoxyRecyclerView recyclerView;

    /**
     * Only assigns; callers that bypass bind must pass non-null views.
     */
    public FragmentCustomizeBinding(@NonNull NestedScrollView rootView, @NonNull HakiAdView adView, @NonNull EpoxyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.adView = adView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCustomizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCustomizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the scroll view itself for bind, with layout params
        // taken from the parent.
        View root = inflater.inflate(R.layout.fragment_customize, parent, false);
        // A true flag with a null parent makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCustomizeBinding bind(@NonNull View rootView) {
        int id;
        // For example, adView present but recycler absent leaves id at recycler when the block is
        // left.
        missingId: {
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.recycler;
            EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires rootView to be a NestedScrollView.
            return new FragmentCustomizeBinding((NestedScrollView) rootView, adView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
