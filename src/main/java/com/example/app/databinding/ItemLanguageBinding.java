/*
 * Binds a language-choice row: a LinearLayout root holding a flag image, a language TextView and a
 * RadioButton. inflate builds the tree and delegates to bind. bind resolves the three children by
 * ID in order, and any missing one ends it with a NullPointerException naming that ID, so no field
 * of a bound instance is null.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/item_language.xml. */
public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivFlag;
    @NonNull
    public final TextView tvLanguage;
    @NonNull
    public final RadioButton radioButton;

    public ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag, @NonNull TextView tvLanguage, @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.tvLanguage = tvLanguage;
        this.radioButton = radioButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that inflate returns this row's root. The parent still
        // supplies layout params, and addView does the attaching when asked. attachToParent true
        // with a null parent throws.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so after a break it still identifies the missing child.
        // For example, if ivFlag and tvLanguage resolve but radioButton does not, id is
        // R.id.radioButton.
        int id = 0;
        missingId: {
            id = R.id.ivFlag;
            ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguage == null) {
                break missingId;
            }
            id = R.id.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            // Reached only when every child was found. The root has to be a LinearLayout, or this
            // cast throws ClassCastException.
            return new ItemLanguageBinding((LinearLayout) rootView, ivFlag, tvLanguage, radioButton);
        }
        // Reached only through a break. The resource name makes the error readable instead of
        // showing a raw integer ID.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
