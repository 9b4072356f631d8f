/*
 * Binds the preview_wallpaper_v2 layout: a ConstraintLayout root holding a ViewPager2, two plain
 * Views, two LinearLayouts, a TextView, an ImageView and a HakiAdView. inflate builds the tree and
 * hands it to bind, which finds the eight children by ID in declaration order. At the first one
 * missing it throws with that view's resource name.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.android.haki.ads.base.HakiAdView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/preview_wallpaper_v2.xml. */
public final class PreviewWallpaperV2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ViewPager2 pager;
    /**
     * container and tapArea are typed as plain View, so their lookups accept any view class under
     * those IDs.
     */
    @NonNull
    public final View container;
    @NonNull
    public final View tapArea;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final LinearLayout controls;
    @NonNull
    public final TextView lockButton;
    @NonNull
    public final ImageView lockIndicator;
    @NonNull
    public final HakiAdView adView;

    public PreviewWallpaperV2Binding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager, @NonNull View container, @NonNull View tapArea, @NonNull LinearLayout topBar, @NonNull LinearLayout controls, @NonNull TextView lockButton, @NonNull ImageView lockIndicator, @NonNull HakiAdView adView) {
        this.rootView = rootView;
        this.pager = pager;
        this.container = container;
        this.tapArea = tapArea;
        this.topBar = topBar;
        this.controls = controls;
        this.lockButton = lockButton;
        this.lockIndicator = lockIndicator;
        this.adView = adView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewWallpaperV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewWallpaperV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params and the addView below does the attaching, so
        // attachToParent set to true with a null parent fails there.
        View root = inflater.inflate(R.layout.preview_wallpaper_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewWallpaperV2Binding bind(@NonNull View rootView) {
        // id starts at 0 but is set before each lookup, so when the block is left early it names
        // the lookup that failed.
        int id = 0;
        missingId: {
            // Lookups run in the order of the constructor's parameters. If topBar is absent,
            // pager, container and tapArea were found, id equals R.id.topBar, and controls,
            // lockButton, lockIndicator and adView are never looked up.
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.container;
            View container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.tapArea;
            View tapArea = ViewBindings.findChildViewById(rootView, id);
            if (tapArea == null) {
                break missingId;
            }
            id = R.id.topBar;
            LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            id = R.id.controls;
            LinearLayout controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }
            id = R.id.lockButton;
            // A view under lockButton that is not a TextView throws ClassCastException at this
            // assignment instead of taking the missing-view path.
            TextView lockButton = ViewBindings.findChildViewById(rootView, id);
            if (lockButton == null) {
                break missingId;
            }
            id = R.id.lockIndicator;
            ImageView lockIndicator = ViewBindings.findChildViewById(rootView, id);
            if (lockIndicator == null) {
                break missingId;
            }
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed, and a root other than ConstraintLayout
            // throws ClassCastException here.
            return new PreviewWallpaperV2Binding((ConstraintLayout) rootView, pager, container, tapArea, topBar, controls, lockButton, lockIndicator, adView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
