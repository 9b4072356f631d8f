/*
 * Dispatches one of three UI actions by kind, all on the fragment passed in. Kind 0 is the
 * callback SaveLanguageContinuation hands to trackEvent: it launches ApplyLocaleCoroutine in the
 * view model's scope and attaches a kind-1 handler to that job's completion. Kind 1 then leaves
 * the language screen, either through the NavController or by restarting MainActivity. Any other
 * kind tracks the choose click and passes the fragment and chosen model on through a
 * DispatchLambda.
 */
package app.language;

import app.functions.Callback;

import androidx.lifecycle.W_2;

import android.content.Intent;
import android.os.BaseBundle;

import app.ads2.DispatchLambda;
import app.ads4.AdConfig;
import app.fragment.AdSession;

import app.runtime.UnitResult;

import com.example.app.presentation.MainActivity;
import com.example.app.presentation.language.LanguageFragment;
import com.example.app.utils.LanguageUtils$LanguageModel;

import app.coroutines.CoroutineHelper;

import app.navigation.NavController;
import app.navigation.NavOptions;

public final class LanguageClickHandler implements Callback {
    public final LanguageFragment fragment;
    /**
     * Fixed when the handler is built; 0 and 1 pick their own branches, and every other value
     * falls to the default branch.
     */
    public final int kind;

    public LanguageClickHandler(LanguageFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AdSession session = (AdSession)obj;
                LanguageFragment languageFragment = this.fragment;
                LanguageViewModel languageViewModel = (LanguageViewModel) languageFragment.viewModel2.getValue();
                // Navigation is chained to the job's completion rather than run here, so it
                // happens only after the locale work has finished.
                CoroutineHelper.launch(W_2.i(languageViewModel), null, null, new ApplyLocaleCoroutine(languageViewModel, null), 3).onCompletion(new LanguageClickHandler(languageFragment, 1));
                return UnitResult.INSTANCE;
            case 1:
                // The throwable is not inspected, so the same navigation runs whether the job
                // ended normally or with an error.
                Throwable now = (Throwable)obj;
                LanguageFragment languageFragment2 = this.fragment;
                BaseBundle now2 = languageFragment2.getArguments();
                // Missing arguments and a missing flag both count as false, which leads to the
                // MainActivity restart.
                if(now2 != null ? now2.getBoolean("isFromSplash") : false){
                    NavController navController = languageFragment2.resolveNavController();
                    // If no controller resolves, nothing happens and the user stays on this
                    // screen.
                    if(navController != null){
                        navController.navigate(2131296844, null, new NavOptions(false, false, 2131296699, true, false, -1, -1, -1, -1));
                    }
                }else{
                    Intent intent = new Intent(languageFragment2.requireContext(), MainActivity.class);
                    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    languageFragment2.startActivity(intent);
                    // Finishing the current activity keeps it from staying below the restarted
                    // MainActivity.
                    languageFragment2.requireActivity().finish();

                }
                return UnitResult.INSTANCE;

            default:
                LanguageUtils$LanguageModel languageUtils$LanguageModel = (LanguageUtils$LanguageModel)obj;
                LanguageFragment languageFragment3 = this.fragment;
                AdConfig.trackEvent(
                        "scLanguage_Choose_CLICK",
                        null,
                        new DispatchLambda(13,languageFragment3,languageUtils$LanguageModel),
                        6
                );
                return UnitResult.INSTANCE;
        }
    }
}
