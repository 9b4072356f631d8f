/*
 * Gives typed access to a background-item layout: a ShapeableImageView, two lock icons and a
 * ProgressBar under a ConstraintLayout root. Callers get an instance either from inflate, which
 * creates the tree, or from bind on a view that already exists. Both paths end in bind, which
 * resolves all four children by ID. bind throws a NullPointerException naming the first one
 * missing, so it never returns a partly filled binding.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_background.xml. */
public final class ItemBackgroundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView imageView;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final ImageView ivLockAd;
    @NonNull
    public final ProgressBar progressBar;

    public ItemBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView, @NonNull ImageView ivLock, @NonNull ImageView ivLockAd, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivLock = ivLock;
        this.ivLockAd = ivLockAd;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBackgroundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach off so the inflater can build the root's layout params
        // from it. Attaching is left to addView so that the new root, not the parent, goes to
        // bind. A null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBackgroundBinding bind(@NonNull View rootView) {
        // Lookups run in field order: imageView, ivLock, ivLockAd, progressBar. id is set before
        // each lookup, so a break leaves it on the one that failed; if only ivLockAd is absent,
        // the message names ivLockAd.
        int id = 0;
        missingId: {
            id = R.id.imageView;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.ivLock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }
            id = R.id.ivLockAd;
            ImageView ivLockAd = ViewBindings.findChildViewById(rootView, id);
            if (ivLockAd == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only when all four lookups succeeded. The root must be a ConstraintLayout,
            // or the cast throws ClassCastException.
            return new ItemBackgroundBinding((ConstraintLayout) rootView, imageView, ivLock, ivLockAd, progressBar);
        }
        // getResourceName gives the readable package:type/entry name of the failed ID for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
