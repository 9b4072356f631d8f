/*
 * Holds typed references to the item_setting layout's LinearLayout root, its two ImageViews and
 * its TextView, so callers reach them without lookups. Either inflate overload creates the view
 * tree and passes it to bind. bind finds each required child by ID and throws if one is absent; it
 * can also wrap a view inflated elsewhere.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** Binding for layout item_setting. */
public final class ItemSettingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView overlay;
  @NonNull public final ImageView icon;
  @NonNull public final TextView title;

  public ItemSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView overlay, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attaching is left to the
    // explicit addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so after a break the message names the absent view; a
    // missing tvName gives "Missing required view with ID: " followed by its resource name.
    missing: {
      id = R.id.ivSettingOverlay;
      ImageView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) break missing;
      id = R.id.ivSettingIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) break missing;
      id = R.id.tvName;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) break missing;
      return new ItemSettingBinding((LinearLayout) rootView, overlay, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
