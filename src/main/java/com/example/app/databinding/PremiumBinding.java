/*
 * Binds the premium layout: a NestedScrollView root holding a continue-button RelativeLayout, two
 * ImageViews, an EpoxyRecyclerView, a TextView and a VideoView. inflate produces the tree and
 * passes it to bind, which checks eleven IDs in order. Six of them are kept as fields and the
 * other five need only exist. A missing view at any step ends the checks and throws with that
 * view's resource name.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.example.app.R;

/** Binding for layout premium. */
public final class PremiumBinding implements ViewBinding {
  @NonNull private final NestedScrollView rootView;
  @NonNull public final RelativeLayout buttonLayout;
  @NonNull public final ImageView placeholder;
  @NonNull public final ImageView btnCancel;
  @NonNull public final EpoxyRecyclerView recyclerView;
  @NonNull public final TextView titleView;
  @NonNull public final VideoView videoView;

  public PremiumBinding(@NonNull NestedScrollView rootView, @NonNull RelativeLayout buttonLayout, @NonNull ImageView placeholder, @NonNull ImageView btnCancel, @NonNull EpoxyRecyclerView recyclerView, @NonNull TextView titleView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.placeholder = placeholder;
    this.btnCancel = btnCancel;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params and the addView below does the attaching, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    int id;
    missing: {
      // Field names differ from the layout IDs: buttonLayout comes from btnPremiumContinue,
      // placeholder from imgPremiumPlaceholder, recyclerView from rvPremium, titleView from
      // tvPremiumTitle and videoView from videoPremium.
      id = R.id.btnPremiumContinue;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) break missing;
      id = R.id.imgPremiumPlaceholder;
      ImageView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) break missing;
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) break missing;
      id = R.id.rvPremium;
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) break missing;
      id = R.id.tvPremiumTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) break missing;
      id = R.id.videoPremium;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) break missing;
      // These five lookups keep no reference and only make bind fail when the layout lacks one of
      // these views. Removing any of them from the layout breaks binding even though no field uses
      // it.
      id = R.id.ivPremiumCrown;
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      id = R.id.layoutPremiumFeatures;
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      id = R.id.tvPremiumPolicy;
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      id = R.id.tvPremiumContinue;
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      id = R.id.tvPremiumFeatures;
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      // The root cast runs only after all eleven lookups succeed, and a root that is not a
      // NestedScrollView throws ClassCastException here.
      return new PremiumBinding((NestedScrollView) rootView, buttonLayout, placeholder, btnCancel, recyclerView, titleView, videoView);
    }
    // id still holds the ID whose lookup returned null, so a missing tvPremiumPolicy produces
    // "Missing required view with ID: " plus that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
