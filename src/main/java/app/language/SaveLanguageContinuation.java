/*
 * Tracks the save click with an interstitial ad type and passes a kind-0 LanguageClickHandler as
 * the callback. That handler applies the locale and, when its job completes, leaves the language
 * screen. The body does not suspend and returns the unit result right away.
 */
package app.language;

import app.runtime.UnitResult;

import app.ads4.AdConfig;

import com.android.haki.ads.base.AdType;
import com.example.app.presentation.language.LanguageFragment;

import app.continuation.Continuation2;
import app.intrinsics.CoroutineSingletons;
import app.suspend.SuspendLambda;
import app.functions.Function2;
import app.util.ActivityUtils;
import app.coroutines.CoroutineScope;

public final class SaveLanguageContinuation extends SuspendLambda implements Function2 {
    public final LanguageFragment fragment;

    public SaveLanguageContinuation(LanguageFragment languageFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = languageFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new SaveLanguageContinuation(this.fragment, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SaveLanguageContinuation)create((CoroutineScope)obj,(Continuation2) obj2)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ActivityUtils.throwOnFailure(obj);
        // The kind-0 handler is what starts the locale coroutine, so nothing is applied unless
        // this callback is invoked.
        AdConfig.trackEvent(
                "scLanguage_Save_CLICK",
                AdType.INTERSTITIAL,
                new LanguageClickHandler(this.fragment, 0),
                4
        );
        return UnitResult.INSTANCE;
    }
}
