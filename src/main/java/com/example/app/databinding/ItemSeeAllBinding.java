/*
 * Binds the "see all" item, keeping only its LinearLayout root. bind checks that the
 * tvSeeAllButton child exists but stores no reference to it, so code that needs that view has to
 * look it up from getRoot().
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_see_all.xml. */
public final class ItemSeeAllBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public ItemSeeAllBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSeeAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this item's root; addView attaches it when
        // asked. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.item_see_all, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSeeAllBinding bind(@NonNull View rootView) {
        // A missing tvSeeAllButton throws NullPointerException with its resource name, even though
        // the found view is not kept.
        int id = R.id.tvSeeAllButton;
        TextView child = ViewBindings.findChildViewById(rootView, id);
        if (child == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ItemSeeAllBinding((LinearLayout) rootView);
    }
}
