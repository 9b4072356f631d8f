/*
 * Wraps the item_star layout, whose root view is the star ImageView itself, so no child lookup is
 * needed; inflate creates the view and bind only casts it.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.example.app.R;

/** Binding for layout item_star: the root is the star itself. */
public final class ItemStarBinding implements ViewBinding {
  @NonNull private final ImageView rootView;
  @NonNull public final ImageView imageStar;

  public ItemStarBinding(@NonNull ImageView rootView, @NonNull ImageView imageStar) {
    this.rootView = rootView;
    this.imageStar = imageStar;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // so the caller supplies params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarBinding bind(@NonNull View rootView) {
    // rootView is declared non-null, but a null is still rejected here with a NullPointerException
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    ImageView imageView = (ImageView) rootView;
    // The same ImageView fills both root and imageStar, and a root of any other type fails the
    // cast above with ClassCastException.
    return new ItemStarBinding(imageView, imageView);
  }
}
