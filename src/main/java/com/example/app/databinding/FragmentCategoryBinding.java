/*
 * Binds the category screen's ConstraintLayout root to its header, tab strip, view pager and ad
 * view. The inflate methods inflate fragment_category and pass the root to bind. bind finds the
 * four children in the order header, tabs, viewPager, adView. It returns the binding only when all
 * are present, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.views.HeaderView;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.app.R;

/** View binding of layout/fragment_category.xml. */
public final class FragmentCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final HakiAdView adView;

    /**
     * Stores the views without checks; bind is what guarantees they are non-null.
     */
    public FragmentCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView header, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager, @NonNull HakiAdView adView) {
        this.rootView = rootView;
        this.header = header;
        this.tabs = tabs;
        this.viewPager = viewPager;
        this.adView = adView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the inflated root itself, which bind needs, while
        // the parent still provides layout params.
        View root = inflater.inflate(R.layout.fragment_category, parent, false);
        // When the flag is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoryBinding bind(@NonNull View rootView) {
        int id = 0;
        // id is set before each search, so after a break it names the first missing view. For
        // example, header and tabs present but viewPager absent reports viewPager, and adView is
        // not searched.
        missingId: {
            id = R.id.header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            // The cast requires rootView to be a ConstraintLayout.
            return new FragmentCategoryBinding((ConstraintLayout) rootView, header, tabs, viewPager, adView);
        }
        // Turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
