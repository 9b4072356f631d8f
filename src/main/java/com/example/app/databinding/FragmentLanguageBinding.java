/*
 * Wraps the views of the fragment_language layout so callers reach the back and confirm text
 * views, the EpoxyRecyclerView and the HakiAdView through typed fields instead of repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind, which finds
 * each required child by id and builds the holder. bind can also be called alone on a tree
 * inflated elsewhere. A missing child stops binding with a NullPointerException naming that id.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.android.haki.ads.base.HakiAdView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.example.app.R;

/** View binding of layout/fragment_language.xml. */
public final class FragmentLanguageBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and handed out only through getRoot, so callers add
     * or return this view rather than a child.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView btnBack;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final EpoxyRecyclerView recyclerView;
    @NonNull
    public final HakiAdView adView;

    public FragmentLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnConfirm, @NonNull EpoxyRecyclerView recyclerView, @NonNull HakiAdView adView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnConfirm = btnConfirm;
        this.recyclerView = recyclerView;
        this.adView = adView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to turn the root's layout attributes into
        // layout params, so whoever adds the root later must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout attributes become matching layout params,
        // while attaching is left to the step below; when attachToParent is true the parent must
        // be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLanguageBinding bind(@NonNull View rootView) {
        // The starting value is overwritten before any break, so the message below always names an
        // id set inside the block.
        int id = 0;
        // Each step sets id before its lookup, so breaking on the first null leaves id at the view
        // that failed; checks run back, confirm, list, ad and stop at the first missing one.
        missingId: {
            id = R.id.btnBack;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new FragmentLanguageBinding((LinearLayout) rootView, btnBack, btnConfirm, recyclerView, adView);
        }
        // getResourceName returns the full package:type/entry name, so the exception text points
        // at the exact view the layout lacks.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
