/*
 * Binds a row item: a ConstraintLayout root with an image, a border image, a lock icon and a
 * ProgressBar. Here the field names match their layout IDs. inflate creates the tree and passes it
 * to bind, which looks up the four children in order. bind throws a NullPointerException naming
 * the first ID it cannot find, so a binding returned by bind never has a null child.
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

/** View binding of layout/item_row.xml. */
public final class ItemRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView imageView;
    @NonNull
    public final ShapeableImageView imageBorder;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final ProgressBar progressBar;

    public ItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageView, @NonNull ShapeableImageView imageBorder, @NonNull ImageView ivLock, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.imageBorder = imageBorder;
        this.ivLock = ivLock;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added afterward with addView. An attached inflate
        // would return the parent instead of the row root that bind expects. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        // Each lookup stores its ID in id first, so breaking out leaves id on the failed child.
        // For example, with imageView found but imageBorder missing, the exception names
        // imageBorder.
        int id = 0;
        missingId: {
            id = R.id.imageView;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.imageBorder;
            ShapeableImageView imageBorder = ViewBindings.findChildViewById(rootView, id);
            if (imageBorder == null) {
                break missingId;
            }
            id = R.id.ivLock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only when all four lookups succeeded. The root must be a ConstraintLayout,
            // or the cast throws ClassCastException.
            return new ItemRowBinding((ConstraintLayout) rootView, imageView, imageBorder, ivLock, progressBar);
        }
        // Only reached after a break. The integer ID becomes a readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
