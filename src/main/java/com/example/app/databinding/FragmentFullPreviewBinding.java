/*
 * Binds the full preview layout's ConstraintLayout root to its content layout, background image,
 * three Lottie animations, pin lock view, progress bar and overlay view. The inflate methods
 * inflate fragment_full_preview and pass the root to bind. bind chains its lookups through
 * conditional expressions: each search runs only if the one before it found something. A single
 * null check at the end therefore catches any missing child.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.example.app.R;
import com.example.app.views.pinlock.PinLockView;

/** View binding of layout/fragment_full_preview.xml (the full preview and the editor's preview). */
public final class FragmentFullPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageView mivoNexView;
    @NonNull
    public final LottieAnimationView wallpaperAnimation;
    @NonNull
    public final LottieAnimationView rowAnimation;
    @NonNull
    public final LottieAnimationView zipperAnimation;
    /**
     * Typed as PinLockView although the constructor receives it as a plain View.
     */
    @NonNull
    public final PinLockView pinLockView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View overlayView;

    /**
     * pinLockView arrives as a View and is cast below, so anything passed there must be a
     * PinLockView or the constructor throws ClassCastException.
     */
    public FragmentFullPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView mivoNexView, @NonNull LottieAnimationView wallpaperAnimation,
            @NonNull LottieAnimationView rowAnimation, @NonNull LottieAnimationView zipperAnimation,
            @NonNull View pinLockView, @NonNull ProgressBar progressBar, @NonNull View overlayView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.mivoNexView = mivoNexView;
        this.wallpaperAnimation = wallpaperAnimation;
        this.rowAnimation = rowAnimation;
        this.zipperAnimation = zipperAnimation;
        // This cast enforces the constructor's precondition on pinLockView.
        this.pinLockView = (PinLockView) pinLockView;
        this.progressBar = progressBar;
        this.overlayView = overlayView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFullPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFullPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching returns the inflated root, which bind
        // casts, and still applies the parent's layout params.
        View root = inflater.inflate(R.layout.fragment_full_preview, parent, false);
        // A true flag requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFullPreviewBinding bind(@NonNull View rootView) {
        // id starts at contentLayout so that a missing first view is reported under its own id.
        int id = R.id.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        // The assignment inside the call updates id only when the lookup actually runs. Once a
        // lookup fails, id stays at the failing view.
        ImageView mivoNexView = contentLayout == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.ivBackground);
        LottieAnimationView wallpaperAnimation = contentLayout == null || mivoNexView == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.lottieWallpaper);
        LottieAnimationView rowAnimation = wallpaperAnimation == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.lottieRow);
        LottieAnimationView zipperAnimation = rowAnimation == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.lottieZipper);
        // Example: if lottieRow is missing, rowAnimation is null, so the zipper, pin lock,
        // progress bar and overlay lookups are skipped and id remains lottieRow.
        PinLockView pinLockView = zipperAnimation == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.pinLockView);
        ProgressBar progressBar = pinLockView == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.progressBar);
        View overlayView = progressBar == null ? null : ViewBindings.findChildViewById(rootView, id = R.id.viewOverlay);
        // overlayView is null whenever any earlier lookup failed, so this one check covers all
        // eight children.
        if (overlayView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // rootView must be a ConstraintLayout for this cast.
        return new FragmentFullPreviewBinding((ConstraintLayout) rootView, contentLayout, mivoNexView, wallpaperAnimation, rowAnimation,
                zipperAnimation, pinLockView, progressBar, overlayView);
    }
}
