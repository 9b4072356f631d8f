package app.download

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of MainActivity. Nothing is injected into the activity, so it is a plain AppCompatActivity;
 * its screens' view models are built by the application's component when it supplies a factory.
 */
abstract class HiltBaseActivity : AppCompatActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ((application as? GeneratedComponentManager<*>)?.generatedComponent() as? ViewModelProvider.Factory)
            ?: super.defaultViewModelProviderFactory
}
