/*
 * Binds fragment_my_theme, whose root is a NestedScrollView, to typed fields for a HakiAdView, an
 * empty-state LinearLayout and an EpoxyRecyclerView. inflate builds the tree, optionally attaches
 * it and delegates to bind. Unlike a binder that stops at the first missing view, bind here looks
 * up all three before checking, and its error message does not say which one is absent.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;

/** View binding of layout/fragment_my_theme.xml. */
public final class FragmentMyThemeBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final HakiAdView adView;
    /**
     * Filled from the view with id emptyLayout, so the field name and the layout id differ.
     */
    @NonNull
    public final LinearLayout emptyView;
    @NonNull
    public final EpoxyRecyclerView recyclerView;

    public FragmentMyThemeBinding(@NonNull NestedScrollView rootView, @NonNull HakiAdView adView,
            @NonNull LinearLayout emptyView, @NonNull EpoxyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.adView = adView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyThemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens next and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_my_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyThemeBinding bind(@NonNull View rootView) {
        // All three lookups run before any check, so a missing ad view still costs the two later
        // searches.
        HakiAdView adView = ViewBindings.findChildViewById(rootView, R.id.adView);
        LinearLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
        EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (adView == null || emptyView == null || recyclerView == null) {
            // The message names only the layout; to find the absent view, check the adView,
            // emptyLayout and recyclerView ids in fragment_my_theme.
            throw new NullPointerException("Missing required view in layout fragment_my_theme");
        }
        // Casting assumes a NestedScrollView root; any other root type throws a ClassCastException
        // here.
        return new FragmentMyThemeBinding((NestedScrollView) rootView, adView, emptyView, recyclerView);
    }
}
