/*
 * Binds a permission row, holding its ConstraintLayout root, an icon, a lock icon, a
 * MaterialSwitch and a name TextView. inflate builds the tree and hands it to bind, which resolves
 * each child by ID in turn. bind throws a NullPointerException naming the first missing ID, so a
 * binding it returns has all four children set.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.materialswitch.MaterialSwitch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_permission.xml. */
public final class ItemPermissionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivLock;
    @NonNull
    public final MaterialSwitch switchEnable;
    @NonNull
    public final TextView tvName;

    public ItemPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivLock, @NonNull MaterialSwitch switchEnable, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivLock = ivLock;
        this.switchEnable = switchEnable;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching because an attached inflate returns the parent, while bind
        // must get this row's root. The parent still provides layout params, and addView attaches
        // when asked. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.item_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPermissionBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it identifies the missing
        // child. For example, if ivPermissionIcon and ivLock resolve but switchEnable does not,
        // the message names switchEnable.
        int id = 0;
        missingId: {
            // The layout ID here is ivPermissionIcon, but the field is ivIcon; the two names must
            // be kept matched by hand.
            id = R.id.ivPermissionIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.ivLock;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }
            id = R.id.switchEnable;
            MaterialSwitch switchEnable = ViewBindings.findChildViewById(rootView, id);
            if (switchEnable == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            // Reached only when all four children were found. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new ItemPermissionBinding((ConstraintLayout) rootView, ivIcon, ivLock, switchEnable, tvName);
        }
        // Reached only through a break. getResourceName gives a readable package:type/entry name
        // for the failed ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
