/*
 * Binds fragment_row to typed fields for a HakiAdView, a HeaderView and an EpoxyRecyclerView under
 * an AutoInsetsConstraintLayout root. inflate creates the tree, attaches it by hand when asked and
 * forwards the root to bind. bind looks up the three ids in order and throws a
 * NullPointerException carrying the resource name of the first missing one, so any binding it
 * returns is complete.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.views.HeaderView;
import com.example.app.views.layout.AutoInsetsConstraintLayout;
import com.example.app.R;

/** View binding of layout/fragment_row.xml. */
public final class FragmentRowBinding implements ViewBinding {
    @NonNull
    private final AutoInsetsConstraintLayout rootView;
    @NonNull
    public final HakiAdView adView;
    @NonNull
    public final HeaderView header;
    /**
     * Filled from the layout id rvRow, so the field name and id differ.
     */
    @NonNull
    public final EpoxyRecyclerView recyclerView;

    public FragmentRowBinding(@NonNull AutoInsetsConstraintLayout rootView, @NonNull HakiAdView adView, @NonNull HeaderView header, @NonNull EpoxyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.adView = adView;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public AutoInsetsConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params without attaching; the addView below does the attaching
        // and needs a non-null parent if the flag is true.
        View root = inflater.inflate(R.layout.fragment_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRowBinding bind(@NonNull View rootView) {
        // Not initialised here; every route to the throw assigns it inside the block first.
        int id;
        // Order is adView, header, rvRow; if the header alone is missing, id ends at R.id.header
        // and rvRow is not searched.
        missingId: {
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.rvRow;
            EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast assumes an AutoInsetsConstraintLayout root; other types throw a
            // ClassCastException.
            return new FragmentRowBinding((AutoInsetsConstraintLayout) rootView, adView, header, recyclerView);
        }
        // The label and this local share a name, which Java allows since labels have their own
        // namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
