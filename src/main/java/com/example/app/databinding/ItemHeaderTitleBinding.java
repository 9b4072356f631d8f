/*
 * Binds a header-title row whose root is a LinearLayout, keeping an icon, a "see all" TextView and
 * a title TextView. inflate creates the tree and passes it to bind, which resolves the three
 * children by ID in turn. bind stops at the first missing ID with a NullPointerException that
 * names it, so a binding from bind has no null child.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_header_title.xml. */
public final class ItemHeaderTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvSeeAll;
    @NonNull
    public final TextView tvTitle;

    public ItemHeaderTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvSeeAll, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvSeeAll = tvSeeAll;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHeaderTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation leaves the root unattached and addView attaches it afterward. This is because
        // an attached inflate returns the parent, while bind needs the row's own LinearLayout. A
        // null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.item_header_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHeaderTitleBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID in id, so breaking out of the labeled block leaves id on
        // the child that failed. For example, with ivIcon present and tvSeeAll absent, the message
        // names tvSeeAll.
        int id = 0;
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tvSeeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Only reached when all three lookups succeeded. A root that is not a LinearLayout
            // throws ClassCastException here.
            return new ItemHeaderTitleBinding((LinearLayout) rootView, ivIcon, tvSeeAll, tvTitle);
        }
        // getResourceName converts the failed integer ID into its package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
