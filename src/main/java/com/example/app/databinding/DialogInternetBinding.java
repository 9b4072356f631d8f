/*
 * Binds the no-internet dialog's CardView root to its cancel card and settings layout. bind also
 * requires three more children, ivNoInternet, tvInternetMessage and tvName. It checks that they
 * are present but does not keep them, so the layout cannot drop them without bind throwing. Both
 * inflate methods end in bind.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** Binding for layout dialog_internet. */
public final class DialogInternetBinding implements ViewBinding {
  @NonNull private final CardView rootView;
  /**
   * Filled from the view with id cardInternetCancel.
   */
  @NonNull public final CardView btnCancel;
  /**
   * Filled from the view with id layoutInternetSetting.
   */
  @NonNull public final LinearLayout btnSetting;

  public DialogInternetBinding(@NonNull CardView rootView, @NonNull CardView btnCancel, @NonNull LinearLayout btnSetting) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSetting = btnSetting;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated card itself for bind, while the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_internet, parent, false);
    // A true flag with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternetBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed order and stop at the first failure. For example, if
    // tvInternetMessage is missing, id still holds it at the break, and the message names it even
    // when tvName is missing too.
    missing: {
      id = R.id.cardInternetCancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) break missing;
      id = R.id.layoutInternetSetting;
      LinearLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) break missing;
      id = R.id.ivNoInternet;
      // This is a presence check only; the found view is thrown away.
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      id = R.id.tvInternetMessage;
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      id = R.id.tvName;
      if (ViewBindings.findChildViewById(rootView, id) == null) break missing;
      // rootView must be a CardView for this cast.
      return new DialogInternetBinding((CardView) rootView, btnCancel, btnSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
