/*
 * Binds the preview layout, whose AutoInsetsConstraintLayout root holds an ad view, a HeaderView,
 * an EpoxyRecyclerView, a TabLayout and an included view. bind looks up all five children at once,
 * then wraps the included view in its own FragmentFullPreviewBinding, so this binding nests
 * another. inflate produces the view tree and delegates to bind.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;
import com.example.app.views.HeaderView;
import com.example.app.views.layout.AutoInsetsConstraintLayout;
import com.google.android.material.tabs.TabLayout;

/** View binding of layout/preview.xml (the theme editor). */
public final class PreviewBinding implements ViewBinding {
    @NonNull
    private final AutoInsetsConstraintLayout rootView;
    @NonNull
    public final HakiAdView adView;
    @NonNull
    public final HeaderView headerView;
    /**
     * Not a view but the binding of the included layout, built from the includePreview view during
     * bind.
     */
    @NonNull
    public final FragmentFullPreviewBinding previewContent;
    @NonNull
    public final EpoxyRecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;

    public PreviewBinding(@NonNull AutoInsetsConstraintLayout rootView, @NonNull HakiAdView adView,
            @NonNull HeaderView headerView, @NonNull FragmentFullPreviewBinding previewContent,
            @NonNull EpoxyRecyclerView recyclerView, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.adView = adView;
        this.headerView = headerView;
        this.previewContent = previewContent;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public AutoInsetsConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params and the addView below does the attaching, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewBinding bind(@NonNull View rootView) {
        // Field and ID names differ here: adView comes from adContainer, headerView from header
        // and previewContent from includePreview.
        HakiAdView adView = ViewBindings.findChildViewById(rootView, R.id.adContainer);
        HeaderView headerView = ViewBindings.findChildViewById(rootView, R.id.header);
        View content = ViewBindings.findChildViewById(rootView, R.id.includePreview);
        EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        // All five lookups run before one combined check, so every ID is required but the message
        // does not say which one was absent.
        if (adView == null || headerView == null || content == null || recyclerView == null || tabLayout == null) {
            throw new NullPointerException("Missing required view in layout preview");
        }
        // FragmentFullPreviewBinding.bind runs only after the check, so the included view passed
        // to it is never null, and the root is cast unchecked to AutoInsetsConstraintLayout.
        return new PreviewBinding((AutoInsetsConstraintLayout) rootView, adView, headerView,
                FragmentFullPreviewBinding.bind(content), recyclerView, tabLayout);
    }
}
