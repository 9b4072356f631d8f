/*
 * Supplies the fragment activity's view model store for kind 0, its creation extras for kind 1, or
 * its provider factory for any other kind.
 */
package app.dialogs

import androidx.fragment.app.Fragment

class RequireActivityLambda(
    private val fragment: Fragment,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when(kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
