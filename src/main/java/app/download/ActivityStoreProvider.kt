/*
 * Returns the activity's view model factory for kind 0, its view model store for kind 1, and its
 * default creation extras for any other kind.
 */
package app.download

import com.example.app.presentation.MainActivity

class ActivityStoreProvider(
    val activity: MainActivity, val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
