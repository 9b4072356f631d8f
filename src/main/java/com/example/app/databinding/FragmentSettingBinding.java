/*
 * Binds the ConstraintLayout root of fragment_setting to a HakiAdView and an EpoxyRecyclerView.
 * inflate creates the tree and defers to bind. bind checks three ids in turn, adView, rvSetting
 * and updateVersionView, and throws with the name of the first missing one; the third view must be
 * present for binding to succeed, but the binding keeps no field for it.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.android.haki.ads.base.HakiAdView;
import com.android.haki.update.HakiAppUpdateVersionView;
import com.example.app.R;

/** Binding for layout fragment_setting. */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final HakiAdView adView;
  /**
   * Filled from the layout id rvSetting.
   */
  @NonNull public final EpoxyRecyclerView recycler;

  public FragmentSettingBinding(@NonNull ConstraintLayout rootView, @NonNull HakiAdView adView, @NonNull EpoxyRecyclerView recycler) {
    this.rootView = rootView;
    this.adView = adView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done after inflation; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    int id;
    missing: {
      id = R.id.adView;
      HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) break missing;
      id = R.id.rvSetting;
      EpoxyRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) break missing;
      id = R.id.updateVersionView;
      // Only the presence of updateVersionView is tested and the found view is dropped, so code
      // that needs it must look it up from getRoot.
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      // The cast assumes a ConstraintLayout root; any other root type throws a ClassCastException.
      return new FragmentSettingBinding((ConstraintLayout) rootView, adView, recycler);
    }
    // id here is whichever of the three lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
