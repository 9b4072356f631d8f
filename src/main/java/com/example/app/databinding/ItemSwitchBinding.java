/*
 * Gives typed access to the item_switch layout's ConstraintLayout root, its ShapeableImageView
 * preview and its ProgressBar. inflate builds the tree and defers to bind, which looks up each
 * child by ID in a fixed order and stops at the first one that is absent.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_switch.xml. */
public final class ItemSwitchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ShapeableImageView preview;
    @NonNull
    public final ProgressBar progressBar;

    public ItemSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView preview, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.preview = preview;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params and attaching is done below, so attachToParent
        // set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSwitchBinding bind(@NonNull View rootView) {
        // The initial 0 is overwritten before any use, and id tracks the ID being looked up so the
        // failure message below can name it.
        int id = 0;
        missingId: {
            id = R.id.preview;
            ShapeableImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            // The root is cast unchecked to ConstraintLayout, so a root of another type throws
            // ClassCastException here, after both children were found.
            return new ItemSwitchBinding((ConstraintLayout) rootView, preview, progressBar);
        }
        // getResourceName turns the integer ID back into its "package:type/entry" name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
