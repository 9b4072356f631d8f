/*
 * Coroutine body that navigates from the preview screen to the theme screen, passing the current
 * theme as an argument. create builds a fresh instance bound to the same fragment for each run;
 * invoke creates one and calls invokeSuspend directly, then returns the unit result, since the
 * body finishes without suspending.
 */
package app.preview2;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.example.app.R;
import com.example.app.presentation.preview.PreviewFragment;

import continuations.Continuation2;
import coroutines.SuspendingBlock;
import flow.ValueFlow;
import functions.TwoArgFunction;
import intrinsics.SuspendMarker;
import navigation.NavHandle;
import results.ActivityUtils;
import scope.TaskScope;
import unit.UnitResult;

public final class ThemeBundleCoroutine extends SuspendingBlock implements TwoArgFunction {
    public final PreviewFragment fragment;

    public ThemeBundleCoroutine(PreviewFragment fragment, Continuation2 $completion) {
        // Arity 2 matches the scope and continuation arguments that invoke receives.
        super(2, $completion);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final Continuation2 create(Object value, @NonNull Continuation2 $completion) {
        return new ThemeBundleCoroutine(fragment, $completion);
    }

    public final Object invoke(Object object, Object object2) {
        ThemeBundleCoroutine coroutine = (ThemeBundleCoroutine) create((TaskScope) object, (Continuation2) object2);
        UnitResult unit = UnitResult.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(@NonNull Object result) {
        SuspendMarker coroutineSuspended = SuspendMarker.COROUTINE_SUSPENDED;
        // The incoming result passes through throwOnFailure before any navigation work.
        ActivityUtils.throwOnFailure(result);

        NavHandle navController = fragment.resolveNavController();
        // Without a nav controller nothing happens, and the block still completes with unit.
        if (navController != null) {
            Bundle bundle = new Bundle();
            // The theme is read from the view model state flow's value at run time and stored
            // under KEY_THEME for the theme screen.
            bundle.putSerializable("KEY_THEME", ((PreviewUiState) ((ValueFlow) fragment.getViewModel().state.flow)
                    .getValue()).theme);
            navController.navigate(R.id.action_buttonFragment_to_themeFragment, bundle, null);
        }
        UnitResult unit = UnitResult.INSTANCE;
        return unit;
    }
}
