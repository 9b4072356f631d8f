/*
 * Lazily builds a component manager for the fragment and wraps the host context in a
 * HiltContextWrapper, which getContext hands out; the layout inflater is cloned into a fresh
 * wrapper of its own. onAttach creates the context wrapper before the component is fetched. A flag
 * shared by both attach overloads makes that fetch happen once per instance. Subclasses must be
 * LanguageFragment, since the first attach casts to it.
 */
package app.language;

import com.example.app.presentation.reward.BaseBindingFragment;


import app.binding.LayoutBinding;
import app.managers.ComponentManager;
import app.managers.HiltContextWrapper;
import app.checks.Preconditions;
import app.components.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.f0_2;

import com.example.app.presentation.language.LanguageFragment;

public abstract class LanguageFragmentBase<VB extends LayoutBinding> extends BaseBindingFragment<VB> implements GeneratedComponentManager {

    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextInitialized;
    public boolean injectionDone = false;
    public HiltContextWrapper componentContext;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a published
        // manager, and the second check under the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (this.componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.get();
    }

    @Override
    public final Context getContext() {
        // Before attach, with no host context and no earlier initialization, callers get null
        // instead of a wrapper around a null context.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final f0_2 getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.c_2.u(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentContext() {
        // Built once; later calls keep the first wrapper even if the host context changes.
        if (componentContext == null) {
            componentContext = new HiltContextWrapper(super.getContext(), this);
            contextInitialized = com.bumptech.glide.d_2.E(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into the wrapper gives inflated views the wrapper as their context.
        return onGetLayoutInflater.cloneInContext(new HiltContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper context = componentContext;
        // The first attach passes because no wrapper exists yet; a later attach to a different
        // activity fails this check.
        Preconditions.checkState(context == null || ComponentManager.getActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // Both overloads share this flag, so the component step runs at most once, whichever
        // overload the system calls.
        if (!this.injectionDone) {
            this.injectionDone = true;
            LanguageFragment languageFragment = (LanguageFragment) this;
            ((LanguageFragmentComponent) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!this.injectionDone) {
            this.injectionDone = true;
            LanguageFragment languageFragment = (LanguageFragment) this;
            ((LanguageFragmentComponent) generatedComponent()).getClass();
        }
    }
}
