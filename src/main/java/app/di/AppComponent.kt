package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

/**
 * The application's component: one instance of each data-layer object, built on first use by
 * DependencyFactory kind 0, and the factory of the screens' view models (kind 1), each built with
 * its constructor arguments.
 */
class AppComponent(context: Context) : ViewModelProvider.Factory {
    class ContextModule(val context: Context)

    val contextModule = ContextModule(context.applicationContext)
    val localRepositoryProvider: Provider<Any> = DoubleCheck.provider(DependencyFactory(this, 0, 0))
    val databaseProvider: Provider<Any> = DoubleCheck.provider(DependencyFactory(this, 1, 0))
    val contentRepositoryProvider: Provider<Any> = DoubleCheck.provider(DependencyFactory(this, 2, 0))
    val backendClientProvider: Provider<Any> = DoubleCheck.provider(DependencyFactory(this, 3, 0))
    val fileHelperProvider: Provider<Any> = DoubleCheck.provider(DependencyFactory(this, 4, 0))

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DependencyFactory(this, DependencyFactory.VIEW_MODELS.indexOf(modelClass), 1).get() as T
}
