/*
 * Handles a list of language models for the fragment. create stores the list in models and invoke
 * runs the body on that fresh instance. The body hands the list and fragment to a DispatchLambda
 * queued on the binding root, then recolors the label by whether any model is selected.
 */
package app.language;

import app.runtime.CoroutineStateException;
import app.runtime.UnitResult;

import app.ads2.DispatchLambda;

import app.databinding.LanguageBinding;
import app.continuation.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.suspend.SuspendLambda;
import app.functions.Function2;
import app.util.ActivityUtils;

import android.graphics.Color;

import com.example.app.presentation.language.LanguageFragment;
import com.example.app.utils.LanguageUtils$LanguageModel;

import java.util.Iterator;
import java.util.List;

public final class UpdateSelectionContinuation extends SuspendLambda implements Function2 {
    public final LanguageBinding binding;
    public final LanguageFragment fragment;
    /**
     * Set only through create; holds the list this run works on.
     */
    public Object models;

    public UpdateSelectionContinuation(LanguageBinding languageBinding, Continuation2 continuation2, LanguageFragment languageFragment) {
        super(2, continuation2);
        this.binding = languageBinding;
        this.fragment = languageFragment;
    }
    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        UpdateSelectionContinuation updateSelectionContinuation = new UpdateSelectionContinuation(this.binding, continuation2, this.fragment);
        updateSelectionContinuation.models = obj;
        return updateSelectionContinuation;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateSelectionContinuation)create((List)obj, (Continuation2)obj2)).invokeSuspend(UnitResult.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ActivityUtils.throwOnFailure(obj);
        List list = (List)this.models;
        LanguageBinding languageBinding = this.binding;
        languageBinding.root.enqueue(new DispatchLambda(14, list, this.fragment));
        // 1 when at least one language is selected, else 0
        int anySelected = 0;
        // An empty list skips the loop and keeps 0; for [A unselected, B selected] the loop stops
        // at B with 1.
        if (list == null || !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (((LanguageUtils$LanguageModel) iterator.next()).isSelected()) {
                    anySelected = 1;
                    break;
                }
            }
        }
        int color;
        if (anySelected == 1) {
            // At least one selection gives the accent color.
            color = Color.parseColor("#37adf0");
        } else {
            if (anySelected != 0) {
                throw new CoroutineStateException(1);
            }
            // No selection gives white at alpha 0x73, about 45 percent, a dimmed label.
            color = Color.parseColor("#73FFFFFF");
        }
        // The color is set on every run, so deselecting every model returns the label to the dim
        // color.
        languageBinding.label.setTextColor(color);
        return UnitResult.INSTANCE;
    }
}
