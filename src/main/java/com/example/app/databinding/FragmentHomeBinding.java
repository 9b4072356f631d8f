/*
 * Binds the home screen's ConstraintLayout root to its header view and Epoxy recycler. The inflate
 * methods inflate fragment_home and pass the root to bind. bind finds headerView, then
 * recyclerView, and returns a binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.example.app.views.HeaderView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/fragment_home.xml. */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final EpoxyRecyclerView recyclerView;

    /**
     * Stores the views without null checks; bind provides that guarantee.
     */
    public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView headerView, @NonNull EpoxyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself for bind, while the parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        // When the flag is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id = 0;
        // id is set before each search; for example, headerView absent stops the block with id at
        // headerView, and the recycler is never looked up.
        missingId: {
            id = R.id.headerView;
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires rootView to be a ConstraintLayout.
            return new FragmentHomeBinding((ConstraintLayout) rootView, headerView, recyclerView);
        }
        // Converts the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
