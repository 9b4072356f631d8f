/*
 * Builds the initial language list for the fragment's view model: one unselected model per entry
 * of LanguageList.LANGUAGES, offered to languagesFlow. invoke makes a fresh instance through
 * create and runs its body at once; the body never suspends and returns the unit result.
 */
package app.language;

import app.runtime.UnitResult;

import app.collections.CollectionUtils;

import app.download2.LanguageList;

import com.example.app.presentation.language.LanguageFragment;
import com.example.app.utils.LanguageUtils$Language;
import com.example.app.utils.LanguageUtils$LanguageModel;

import app.continuation.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.suspend.SuspendLambda;
import app.functions.Function2;
import app.util.ActivityUtils;
import app.coroutines.CoroutineScope;
import app.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class LoadLanguagesContinuation extends SuspendLambda implements Function2 {
    public final LanguageFragment fragment;

    public LoadLanguagesContinuation(LanguageFragment languageFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = languageFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new LoadLanguagesContinuation(this.fragment, continuation2);
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own instance, so no state carries over from an earlier run.
        return ((LoadLanguagesContinuation)create((CoroutineScope)obj, (Continuation2) obj2)).invokeSuspend(UnitResult.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ActivityUtils.throwOnFailure(obj);
        LanguageViewModel viewModel  =(LanguageViewModel) this.fragment.viewModel2.getValue();
        Iterable languages = LanguageList.LANGUAGES;
        Iterable now = languages;

        // Capacity comes from sizeOrDefault with 10 as its fallback; it only sets allocation, not
        // contents.
        ArrayList<LanguageUtils$LanguageModel> list = new ArrayList<>(CollectionUtils.sizeOrDefault(now, 10));
        Iterator iteratornow = now.iterator();
        while (iteratornow.hasNext()) {
            Object now_ = iteratornow.next();
            LanguageUtils$Language now1 = (LanguageUtils$Language) now_;
            // Every model starts unselected, so a first-time list shows no choice until the user
            // picks one.
            list.add(new LanguageUtils$LanguageModel(now1,false));
        }
        MutableStateFlow languagesFlow = viewModel.languagesFlow;
        // The list is published only while the flow still holds the empty list it starts with. A
        // list that is already there, with any selection in it, is kept, so running this again
        // does not reset the user's choice.
        languagesFlow.compareAndSet(Collections.emptyList(), list);
        return UnitResult.INSTANCE;
    }
}
