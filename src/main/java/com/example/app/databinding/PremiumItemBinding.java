/*
 * Binds the item_subscription_item layout: a FrameLayout root with title, new-price, old-price and
 * badge TextViews, a LinearLayout, two ImageViews and a plain View. inflate creates the tree, and
 * bind finds each of the eight children by ID. It stops at the first one missing and throws with
 * its name.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** Binding for layout item_subscription_item. */
public final class PremiumItemBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView tvItemTitle;
  @NonNull public final LinearLayout ivSelectBackground;
  @NonNull public final ImageView ivWantedIcon;
  @NonNull public final TextView tvPriceNew;
  @NonNull public final TextView tvPriceOld;
  @NonNull public final ImageView ivSale;
  /**
   * Typed as a plain View, so the lookup accepts a view of any class under this ID.
   */
  @NonNull public final View vPriceDivider;
  @NonNull public final TextView tvBadgeBestValue;

  public PremiumItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvItemTitle, @NonNull LinearLayout ivSelectBackground, @NonNull ImageView ivWantedIcon, @NonNull TextView tvPriceNew, @NonNull TextView tvPriceOld, @NonNull ImageView ivSale, @NonNull View vPriceDivider, @NonNull TextView tvBadgeBestValue) {
    this.rootView = rootView;
    this.tvItemTitle = tvItemTitle;
    this.ivSelectBackground = ivSelectBackground;
    this.ivWantedIcon = ivWantedIcon;
    this.tvPriceNew = tvPriceNew;
    this.tvPriceOld = tvPriceOld;
    this.ivSale = ivSale;
    this.vPriceDivider = vPriceDivider;
    this.tvBadgeBestValue = tvBadgeBestValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params and the addView below does the attaching, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_subscription_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumItemBinding bind(@NonNull View rootView) {
    // id records the ID under lookup, and when a check breaks out, the code after the block
    // reports that ID. If tvPriceOld is absent, the lookups for tvItemTitle through tvPriceNew
    // have succeeded, id equals R.id.tvPriceOld, and the later lookups never run.
    int id;
    missing: {
      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) break missing;
      id = R.id.ivSelectBackground;
      // findChildViewById's generic result is cast at this assignment, so a view of a different
      // class under this ID throws ClassCastException rather than taking the missing-view path.
      LinearLayout ivSelectBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectBackground == null) break missing;
      id = R.id.ivWantedIcon;
      ImageView ivWantedIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWantedIcon == null) break missing;
      id = R.id.tvPriceNew;
      TextView tvPriceNew = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceNew == null) break missing;
      id = R.id.tvPriceOld;
      TextView tvPriceOld = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceOld == null) break missing;
      id = R.id.ivSale;
      ImageView ivSale = ViewBindings.findChildViewById(rootView, id);
      if (ivSale == null) break missing;
      id = R.id.vPriceDivider;
      View vPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPriceDivider == null) break missing;
      id = R.id.tvBadgeBestValue;
      TextView tvBadgeBestValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeBestValue == null) break missing;
      // Construction happens only once all eight children are found, and the root must be a
      // FrameLayout or the cast throws.
      return new PremiumItemBinding((FrameLayout) rootView, tvItemTitle, ivSelectBackground, ivWantedIcon, tvPriceNew, tvPriceOld, ivSale, vPriceDivider, tvBadgeBestValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
