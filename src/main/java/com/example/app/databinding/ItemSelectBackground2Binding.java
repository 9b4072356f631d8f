/*
 * Binds item_select_background2, keeping only its ConstraintLayout root. bind requires a
 * ShapeableImageView with ID imageView to be present and throws a NullPointerException naming that
 * ID otherwise. The found image is not stored, so callers must reach it again through getRoot().
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_select_background2.xml. */
public final class ItemSelectBackground2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public ItemSelectBackground2Binding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectBackground2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectBackground2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the item root rather than the parent. addView attaches
        // afterward, so a null parent only works with attachToParent false.
        View root = inflater.inflate(R.layout.item_select_background2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectBackground2Binding bind(@NonNull View rootView) {
        // The only check is for this one child. When it is absent, getResourceName turns the ID
        // into a readable name for the exception.
        int id = R.id.imageView;
        ShapeableImageView child = ViewBindings.findChildViewById(rootView, id);
        if (child == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here.
        return new ItemSelectBackground2Binding((ConstraintLayout) rootView);
    }
}
