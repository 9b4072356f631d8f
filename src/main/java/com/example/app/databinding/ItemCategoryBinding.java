/*
 * Binds a category-item layout by keeping its ConstraintLayout root, a ShapeableImageView
 * thumbnail and a name TextView. inflate creates the view tree and delegates to bind. bind finds
 * both children by ID and throws a NullPointerException naming the missing ID instead of returning
 * a binding with a null field.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_category.xml. */
public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView imageThumb;
    @NonNull
    public final TextView tvName;

    public ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageThumb, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.imageThumb = imageThumb;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then adds the root with addView, because an attached inflate
        // returns the parent rather than the item root that bind expects. A null parent is only
        // allowed when attachToParent is false.
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when a break leaves the block it names the child
        // that failed. For example, if imageThumb is found but tvName is not, id is R.id.tvName.
        int id = 0;
        missingId: {
            id = R.id.imageThumb;
            ShapeableImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
            if (imageThumb == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemCategoryBinding((ConstraintLayout) rootView, imageThumb, tvName);
        }
        // Runs only after a break. The integer ID is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
