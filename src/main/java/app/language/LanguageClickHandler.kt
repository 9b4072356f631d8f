package app.language

import android.content.Intent
import app.ads2.DispatchLambda
import app.ads4.AdConfig
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.example.app.presentation.language.LanguageFragment
import kotlinx.coroutines.launch

/**
 * One callback type whose behaviour depends on kind. With 0 (after the save ad) the locale is
 * applied. With 1 (the apply finished, obj is its Throwable or null) the screen is left. Any other
 * kind treats obj as the LanguageModel picked in the list: after the choose ad, DispatchLambda 13 selects it.
 */
class LanguageClickHandler(
    val fragment: LanguageFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val viewModel = fragment.viewModel
                // Kind 1 is the completion handler, so navigation waits until the locale coroutine
                // has finished.
                viewModel.viewModelScope.launch { applySelectedLocale(viewModel) }
                    .invokeOnCompletion { LanguageClickHandler(fragment, 1).invoke(it) }
            }
            1 -> {
                // The throwable is never inspected, so the screen is left whether the coroutine
                // failed or not. Missing arguments count as not coming from the splash screen.
                if (fragment.arguments?.getBoolean("isFromSplash") == true) {
                    // Without a NavController nothing happens and the user stays on this screen.
                    fragment.resolveNavController()?.navigate(
                        R.id.onboardingFragment, null,
                        NavOptions.Builder().setPopUpTo(R.id.languageFragment, true).build()
                    )
                } else {
                    val intent = Intent(fragment.requireContext(), MainActivity::class.java)
                    // MainActivity opens in a new task with CLEAR_TOP, and this activity is then
                    // finished so Back does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    fragment.startActivity(intent)
                    fragment.requireActivity().finish()
                }
            }
            else -> AdConfig.showAd("scLanguage_Choose_CLICK", null) { DispatchLambda(13, fragment, obj).invoke(it) }
        }
    }
}
