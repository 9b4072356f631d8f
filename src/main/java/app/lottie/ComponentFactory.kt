package app.lottie

import android.app.Application
import app.di.AppComponent
import dagger.hilt.android.internal.managers.ComponentSupplier

/** Supplies the application's component to Hilt's ApplicationComponentManager. */
class ComponentFactory(private val application: Application) : ComponentSupplier {
    override fun get(): Any = AppComponent(application)
}
