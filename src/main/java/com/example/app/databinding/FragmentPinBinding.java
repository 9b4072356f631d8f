/*
 * Collects the PIN screen's views from fragment_pin: a HakiAdView, a HeaderView, a background
 * ImageView, a PinLockView and an enter-PIN text view under an AutoInsetsConstraintLayout root.
 * inflate builds the tree and calls bind. bind nests one if per view instead of using a labelled
 * block, so control drops out of the nesting at the first missing id and reaches the throw with id
 * still set to it. A returned binding has all five fields non-null.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;
import com.example.app.views.HeaderView;
import com.example.app.views.layout.AutoInsetsConstraintLayout;
import com.example.app.views.pinlock.PinLockView;

/** Binding for layout fragment_pin. */
public final class FragmentPinBinding implements ViewBinding {
  @NonNull private final AutoInsetsConstraintLayout rootView;
  /**
   * Comes from the layout id adContainer, not adView.
   */
  @NonNull public final HakiAdView adView;
  @NonNull public final HeaderView headerView;
  /**
   * Comes from the layout id ivBackground.
   */
  @NonNull public final ImageView backgroundImageView;
  @NonNull public final PinLockView pinLockView;
  @NonNull public final TextView tvEnterPin;

  public FragmentPinBinding(@NonNull AutoInsetsConstraintLayout rootView, @NonNull HakiAdView adView,
      @NonNull HeaderView headerView, @NonNull ImageView backgroundImageView,
      @NonNull PinLockView pinLockView, @NonNull TextView tvEnterPin) {
    this.rootView = rootView;
    this.adView = adView;
    this.headerView = headerView;
    this.backgroundImageView = backgroundImageView;
    this.pinLockView = pinLockView;
    this.tvEnterPin = tvEnterPin;
  }

  @Override
  @NonNull
  public AutoInsetsConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes layout params; attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a null ending the nesting leaves it on the id that
    // failed; for example, a missing pinLockView leaves id at R.id.pinLockView and tvEnterPin is
    // never searched.
    int id = R.id.adContainer;
    HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
    if (adView != null) {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView != null) {
        id = R.id.ivBackground;
        ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
        if (backgroundImageView != null) {
          id = R.id.pinLockView;
          PinLockView pinLockView = ViewBindings.findChildViewById(rootView, id);
          if (pinLockView != null) {
            id = R.id.tvEnterPin;
            TextView tvEnterPin = ViewBindings.findChildViewById(rootView, id);
            if (tvEnterPin != null) {
              // Reached only when all five lookups succeed; the cast requires an
              // AutoInsetsConstraintLayout root.
              return new FragmentPinBinding((AutoInsetsConstraintLayout) rootView, adView, headerView,
                  backgroundImageView, pinLockView, tvEnterPin);
            }
          }
        }
      }
    }
    // Every path that reaches this line has id on the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
