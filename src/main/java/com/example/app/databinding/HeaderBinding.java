/*
 * Holds typed references to the header layout's ConstraintLayout root, its left icon, two right
 * icons and title text. inflate builds the tree, and bind resolves each child by ID in a fixed
 * order. bind throws a NullPointerException naming the first ID it cannot find, so a binding
 * returned by bind has every child set.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/header.xml. */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView rightIcon2;
    @NonNull
    public final TextView title;

    public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageView rightIcon2, @NonNull TextView title) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.rightIcon2 = rightIcon2;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach off still lets the inflater build the root's layout params
        // from the parent. Attaching through addView means the new root, not the parent, reaches
        // bind. A null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so after a break out of the labeled block it still
        // names the child that was not found. For example, if leftIcon resolves but rightIcon does
        // not, id is R.id.rightIcon when the message is built.
        int id = 0;
        missingId: {
            id = R.id.leftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }
            id = R.id.rightIcon2;
            ImageView rightIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon2 == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The cast needs the root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new HeaderBinding((ConstraintLayout) rootView, leftIcon, rightIcon, rightIcon2, title);
        }
        // Reached only through a break. getResourceName turns the integer ID into its
        // package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
