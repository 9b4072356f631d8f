/*
 * Holds the main activity layout's LinearLayout root and its three required children: the
 * navigation host container, the ad view and the bottom navigation. A binding comes from one of
 * the inflate methods, which inflate activity_main and pass the result to bind, or from calling
 * bind directly on a view that is already inflated. bind looks the children up one by one and
 * either builds the binding or throws naming the first child it could not find.
 */
package com.example.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.haki.ads.base.HakiAdView;
import com.example.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of layout/activity_main.xml. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FragmentContainerView navHostContainer;
    @NonNull
    public final HakiAdView adView;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * Stores the views exactly as given and checks nothing, so a caller that skips bind must pass
     * non-null views itself.
     */
    public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView navHostContainer, @NonNull HakiAdView adView, @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.navHostContainer = navHostContainer;
        this.adView = adView;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent supply layout params while the return
        // value stays the inflated root, which bind needs; attaching is then done by hand. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id = 0;
        // Each step sets id before searching, so a break leaves id at the first view not found;
        // e.g. nav_host_fragment present but adView absent reports adView, and bottomNavigation is
        // never searched.
        missingId: {
            id = R.id.nav_host_fragment;
            // The field navHostContainer is filled from the view with id nav_host_fragment.
            FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
            if (navHostContainer == null) {
                break missingId;
            }
            id = R.id.adView;
            HakiAdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }
            id = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityMainBinding((LinearLayout) rootView, navHostContainer, adView, bottomNavigation);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
