/*
 * Binds the watch-ad dialog's MaterialCardView root to two constraint sections, an icon, a preview
 * image, a Lottie animation and a title text. The inflate methods inflate dialog_watch_ad and hand
 * the root to bind. bind looks the six children up in field order and returns a binding only when
 * every lookup succeeds. At the first null it throws a NullPointerException naming the id that was
 * being searched.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/dialog_watch_ad.xml. */
public final class DialogWatchAdBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ConstraintLayout layoutSecondary;
    @NonNull
    public final ConstraintLayout layoutWatchAd;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final ShapeableImageView imagePreview;
    @NonNull
    public final LottieAnimationView lottieAnimation;
    /**
     * Filled from the view with id tvName, so the layout must keep that id even though the field
     * is called textTitle.
     */
    @NonNull
    public final TextView textTitle;

    /**
     * Only assigns; any null passed here stays null, since the checks live in bind.
     */
    public DialogWatchAdBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout layoutSecondary, @NonNull ConstraintLayout layoutWatchAd, @NonNull ImageView imageIcon, @NonNull ShapeableImageView imagePreview, @NonNull LottieAnimationView lottieAnimation, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.layoutSecondary = layoutSecondary;
        this.layoutWatchAd = layoutWatchAd;
        this.imageIcon = imageIcon;
        this.imagePreview = imagePreview;
        this.lottieAnimation = lottieAnimation;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWatchAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWatchAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated card as the return value, which bind casts, while the
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.dialog_watch_ad, parent, false);
        // A true attachToParent with a null parent fails here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWatchAdBinding bind(@NonNull View rootView) {
        int id = 0;
        // Each step overwrites id before it searches, so breaking out leaves id at the failing
        // lookup. For example, layoutSecondary and layoutWatchAd present but imageIcon absent
        // reports imageIcon, and the last three lookups never run.
        missingId: {
            id = R.id.layoutSecondary;
            ConstraintLayout layoutSecondary = ViewBindings.findChildViewById(rootView, id);
            if (layoutSecondary == null) {
                break missingId;
            }
            id = R.id.layoutWatchAd;
            ConstraintLayout layoutWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (layoutWatchAd == null) {
                break missingId;
            }
            id = R.id.imageIcon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }
            id = R.id.imagePreview;
            ShapeableImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) {
                break missingId;
            }
            id = R.id.lottieAnimation;
            LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimation == null) {
                break missingId;
            }
            // This lookup uses tvName, not textTitle.
            id = R.id.tvName;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            // rootView must be a MaterialCardView, or the cast throws ClassCastException.
            return new DialogWatchAdBinding((MaterialCardView) rootView, layoutSecondary, layoutWatchAd, imageIcon, imagePreview, lottieAnimation, textTitle);
        }
        // Reached only through a break, when id names a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
