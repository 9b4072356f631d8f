/*
 * Binds the overlay permission dialog's LinearLayout root to its grant button, cancel image and
 * enable switch. bind uses nested ifs rather than a labeled block. Each lookup runs only after the
 * previous one succeeded, and leaving the nesting reaches the throw with id set to the lookup that
 * failed. Both inflate methods go through bind.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;
import com.google.android.material.materialswitch.MaterialSwitch;

/** Binding for layout dialog_overlay_permission. */
public final class DialogOverlayPermissionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AppCompatButton btnGrantPermission;
  @NonNull public final ImageView btnCancel;
  @NonNull public final MaterialSwitch switchEnable;

  /**
   * Stores the views as given, with no null checks of its own.
   */
  public DialogOverlayPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnGrantPermission, @NonNull ImageView btnCancel,
      @NonNull MaterialSwitch switchEnable) {
    this.rootView = rootView;
    this.btnGrantPermission = btnGrantPermission;
    this.btnCancel = btnCancel;
    this.switchEnable = switchEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root, not the parent, is returned; layout params still
    // come from the parent.
    View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionBinding bind(@NonNull View rootView) {
    // id starts at the first lookup so that a missing grant button is reported under its own id.
    // For example, btnGrantPermission present but btnCancel absent leaves id at btnCancel, and
    // switchEnable is never searched.
    int id = R.id.btnGrantPermission;
    AppCompatButton btnGrantPermission = ViewBindings.findChildViewById(rootView, id);
    if (btnGrantPermission != null) {
      id = R.id.btnCancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel != null) {
        id = R.id.switchEnable;
        MaterialSwitch switchEnable = ViewBindings.findChildViewById(rootView, id);
        if (switchEnable != null) {
          // Reached only when all three views were found; rootView must be a LinearLayout or the
          // cast throws.
          return new DialogOverlayPermissionBinding((LinearLayout) rootView, btnGrantPermission,
              btnCancel, switchEnable);
        }
      }
    }
    // Reached only after one lookup returned null, with id holding that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
