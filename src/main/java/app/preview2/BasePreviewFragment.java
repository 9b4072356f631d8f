/*
 * Fragment base that hands out a HiltContextWrapper instead of the host context and lazily builds
 * a ComponentManager for its generated component. Either onAttach overload creates the wrapper
 * once, then runs a one-time step that casts the component and the fragment to their expected
 * types. The wrapper and the injectionStarted flag are set once per instance, so the fragment
 * expects to stay with one activity.
 */
package app.preview2;

import com.example.app.presentation.reward.BaseBindingFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import binding.BindingRoot;
import com.example.app.presentation.preview.PreviewFragment;
import component.ComponentHolder;
import hilt.ComponentManager;
import hilt.HiltContextWrapper;
import runtime.StateChecks;

public abstract class BasePreviewFragment<VB extends BindingRoot> extends BaseBindingFragment<VB> implements ComponentHolder {
    /**
     * Volatile so the double-checked locking in generatedComponent never sees a partly built
     * manager from another thread.
     */
    public volatile ComponentManager componentManager;
    public boolean injected;
    public final Object lock = new Object();
    public boolean injectionStarted = false;
    public HiltContextWrapper contextWrapper;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final Context getContext() {
        // Before attach there is no host context and nothing injected, so null is returned rather
        // than a wrapper around a null context.
        if (super.getContext() == null && !injected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.u(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The wrapper is built only once; later calls keep the first one and leave the injected
        // flag unchanged.
        if (contextWrapper == null) {
            contextWrapper = new HiltContextWrapper(super.getContext(), this);
            injected = com.bumptech.glide.d_2.E(super.getContext());
        }
    }

    @CallSuper
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injectionStarted) {
            injectionStarted = true;
            // Entry point and fragment casts; no members are injected.
            PreviewEntryPoint entryPoint = (PreviewEntryPoint) generatedComponent();
            PreviewFragment fragment = (PreviewFragment) this;
            // Calling getClass only forces a null check on the component; its result is discarded.
            entryPoint.getClass();
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater covariance = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the inflater in a new HiltContextWrapper, so inflated views see the
        // wrapped context rather than the raw host one.
        return covariance.cloneInContext(new HiltContextWrapper(covariance, this));
    }

    @CallSuper
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper wrapper = contextWrapper;
        // A repeat attach passes only when no wrapper exists yet or the wrapper belongs to this
        // same activity; moving a retained fragment to a new activity fails the check.
        StateChecks.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injectionStarted) {
            injectionStarted = true;
            PreviewEntryPoint entryPoint = (PreviewEntryPoint) generatedComponent();
            PreviewFragment fragment = (PreviewFragment) this;
            entryPoint.getClass();
        }
    }
}
