/*
 * Binds fragment_success to a HakiAdView, a ShapeableImageView, a left ImageView, an
 * EpoxyRecyclerView and a right TextView under an AutoInsetsConstraintLayout root. inflate creates
 * the tree, attaches it on request and hands the root to bind. bind looks up all five ids before
 * checking any, then throws a NullPointerException that names the layout but not the missing view,
 * so a returned binding has every field set.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;
import com.example.app.views.layout.AutoInsetsConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding of layout/fragment_success.xml. */
public final class FragmentSuccessBinding implements ViewBinding {
    @NonNull
    private final AutoInsetsConstraintLayout rootView;
    @NonNull
    public final HakiAdView adView;
    /**
     * Filled from the layout id imgWallpaper.
     */
    @NonNull
    public final ShapeableImageView wallpaper;
    /**
     * Filled from the id ivLeft; this side is an ImageView, while rightButton is a TextView.
     */
    @NonNull
    public final ImageView leftButton;
    @NonNull
    public final EpoxyRecyclerView recyclerView;
    @NonNull
    public final TextView rightButton;

    /**
     * The parameter recycler is stored in the field recyclerView, so the two names differ.
     */
    public FragmentSuccessBinding(@NonNull AutoInsetsConstraintLayout rootView, @NonNull HakiAdView adView,
            @NonNull ShapeableImageView wallpaper, @NonNull ImageView leftButton,
            @NonNull EpoxyRecyclerView recycler, @NonNull TextView rightButton) {
        this.rootView = rootView;
        this.adView = adView;
        this.wallpaper = wallpaper;
        this.leftButton = leftButton;
        this.recyclerView = recycler;
        this.rightButton = rightButton;
    }

    @Override
    @NonNull
    public AutoInsetsConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout params only; addView below needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuccessBinding bind(@NonNull View rootView) {
        // Field names and layout ids differ: adViewSuccess, imgWallpaper, ivLeft, rvSuccess and
        // tvRight fill adView, wallpaper, leftButton, recyclerView and rightButton.
        HakiAdView adView = ViewBindings.findChildViewById(rootView, R.id.adViewSuccess);
        ShapeableImageView wallpaper = ViewBindings.findChildViewById(rootView, R.id.imgWallpaper);
        ImageView leftButton = ViewBindings.findChildViewById(rootView, R.id.ivLeft);
        EpoxyRecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.rvSuccess);
        TextView rightButton = ViewBindings.findChildViewById(rootView, R.id.tvRight);
        // One combined test, so the exception cannot say which of the five lookups came back null.
        if (adView == null || wallpaper == null || leftButton == null || recycler == null || rightButton == null) {
            throw new NullPointerException("Missing required view in layout fragment_success");
        }
        // The cast assumes an AutoInsetsConstraintLayout root; any other type throws a
        // ClassCastException.
        return new FragmentSuccessBinding((AutoInsetsConstraintLayout) rootView, adView, wallpaper, leftButton,
                recycler, rightButton);
    }
}
