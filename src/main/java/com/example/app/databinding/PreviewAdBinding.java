/*
 * Gives typed access to the preview_ad layout: a ConstraintLayout root holding a HakiAdView and a
 * LinearLayout exposed as closeButton. inflate builds the tree, and bind finds both children by
 * ID, throwing with the name of the first one absent.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.android.haki.ads.base.HakiAdView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/preview_ad.xml. */
public final class PreviewAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HakiAdView adView;
    @NonNull
    public final LinearLayout closeButton;

    public PreviewAdBinding(@NonNull ConstraintLayout rootView, @NonNull HakiAdView adView, @NonNull LinearLayout closeButton) {
        this.rootView = rootView;
        this.adView = adView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params and the addView below does the attaching, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.preview_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewAdBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            // The adView field is found under the ID adViewPreview, while the close button's field
            // and ID share a name.
            id = R.id.adViewPreview;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.closeButton;
            LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // Both lookups passed, and the root must be a ConstraintLayout or this cast throws
            // ClassCastException.
            return new PreviewAdBinding((ConstraintLayout) rootView, adView, closeButton);
        }
        // With id left at the failed lookup, a missing close button yields "Missing required view
        // with ID: " followed by that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
