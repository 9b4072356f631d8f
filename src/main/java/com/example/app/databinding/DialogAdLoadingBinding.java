/*
 * Binds the ad loading dialog's MaterialCardView root to its ad view, progress bar, title text and
 * status text. The inflate methods inflate dialog_ad_loading and hand the root to bind. bind finds
 * the four children in the order adView, progressBarLoading, textTitle, textStatus, and returns a
 * binding only when all four exist. Otherwise it throws a NullPointerException naming the first
 * absent one.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.android.haki.ads.base.HakiAdView;
import com.google.android.material.card.MaterialCardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/dialog_ad_loading.xml. */
public final class DialogAdLoadingBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final HakiAdView adView;
    /**
     * Filled from the view with id progressBarLoading, so that id must stay in the layout even
     * though the field is named progressBar.
     */
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textStatus;

    /**
     * Assigns without checks; only bind guarantees that none of these is null.
     */
    public DialogAdLoadingBinding(@NonNull MaterialCardView rootView, @NonNull HakiAdView adView, @NonNull ProgressBar progressBar, @NonNull TextView textTitle, @NonNull TextView textStatus) {
        this.rootView = rootView;
        this.adView = adView;
        this.progressBar = progressBar;
        this.textTitle = textTitle;
        this.textStatus = textStatus;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAdLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the card itself rather than the parent, while the
        // parent still provides layout params.
        View root = inflater.inflate(R.layout.dialog_ad_loading, parent, false);
        // A true flag requires a non-null parent; otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAdLoadingBinding bind(@NonNull View rootView) {
        int id = 0;
        // id tracks the lookup in progress, so after a break it holds the id to report; e.g.
        // adView and progressBarLoading present but textTitle absent reports textTitle.
        missingId: {
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.progressBarLoading;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            id = R.id.textStatus;
            TextView textStatus = ViewBindings.findChildViewById(rootView, id);
            if (textStatus == null) {
                break missingId;
            }
            // The cast requires rootView to be a MaterialCardView.
            return new DialogAdLoadingBinding((MaterialCardView) rootView, adView, progressBar, textTitle, textStatus);
        }
        // The message names the resource, not the raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
