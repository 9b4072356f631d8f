/*
 * Binds the rating dialog's ConstraintLayout root to its card, feedback field, star list and
 * submit text. The inflate methods inflate dialog_rating and pass the root to bind. bind searches
 * the four children in a fixed order and returns the binding only if every one is present.
 * Otherwise it throws a NullPointerException naming the first that is missing.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;
import com.google.android.material.card.MaterialCardView;

/** Binding for layout dialog_rating. */
public final class DialogRatingBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  /**
   * Filled from the view with id cardRating, so that id must stay in the layout even though the
   * field is named card.
   */
  @NonNull public final MaterialCardView card;
  @NonNull public final EditText editFeedback;
  @NonNull public final RecyclerView recyclerStars;
  @NonNull public final TextView textSubmit;

  /**
   * Does no checking, so direct callers must pass non-null views.
   */
  public DialogRatingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card, @NonNull EditText editFeedback, @NonNull RecyclerView recyclerStars, @NonNull TextView textSubmit) {
    this.rootView = rootView;
    this.card = card;
    this.editFeedback = editFeedback;
    this.recyclerStars = recyclerStars;
    this.textSubmit = textSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching returns the inflated root for bind and still
    // applies the parent's layout params.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    int id;
    // The order is cardRating, editFeedback, recyclerStars, textSubmit. Because id is set before
    // each search, a break reports the first absent one; e.g. a missing recyclerStars is named
    // even if textSubmit is missing as well.
    missing: {
      id = R.id.cardRating;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) break missing;
      id = R.id.editFeedback;
      EditText editFeedback = ViewBindings.findChildViewById(rootView, id);
      if (editFeedback == null) break missing;
      id = R.id.recyclerStars;
      RecyclerView recyclerStars = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStars == null) break missing;
      id = R.id.textSubmit;
      TextView textSubmit = ViewBindings.findChildViewById(rootView, id);
      if (textSubmit == null) break missing;
      // The cast requires rootView to be a ConstraintLayout.
      return new DialogRatingBinding((ConstraintLayout) rootView, card, editFeedback, recyclerStars, textSubmit);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
