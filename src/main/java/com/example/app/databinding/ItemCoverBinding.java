/*
 * Binds a cover-item layout, holding its ConstraintLayout root, two ShapeableImageViews, a lock
 * icon and a ProgressBar. inflate builds the tree and calls bind, which looks the four children up
 * by ID. The field names differ from the layout IDs: thumbnail comes from imageView, frame from
 * imageBorder, and lock from ivLock. Any ID that is not found ends bind with a
 * NullPointerException naming that ID.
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

/** View binding of layout/item_cover.xml. */
public final class ItemCoverBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView thumbnail;
    @NonNull
    public final ShapeableImageView frame;
    @NonNull
    public final ImageView lock;
    @NonNull
    public final ProgressBar progressBar;

    public ItemCoverBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView thumbnail, @NonNull ShapeableImageView frame, @NonNull ImageView lock, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.frame = frame;
        this.lock = lock;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching and added afterward, since an attached inflate
        // returns the parent and bind must receive the item's own root. attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCoverBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so a break leaves it on the first missing child.
        // If R.id.imageBorder is absent, the exception names imageBorder even though the field is
        // called frame.
        int id = 0;
        missingId: {
            // The ID is imageView but the view is stored as thumbnail; a rename of either must
            // keep this mapping in step.
            id = R.id.imageView;
            ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }
            id = R.id.imageBorder;
            ShapeableImageView frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = R.id.ivLock;
            ImageView lock = ViewBindings.findChildViewById(rootView, id);
            if (lock == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // Reached only when all four children were found. The root must be a ConstraintLayout
            // for the cast to succeed.
            return new ItemCoverBinding((ConstraintLayout) rootView, thumbnail, frame, lock, progressBar);
        }
        // Only reached through a break. getResourceName turns the failed ID into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
