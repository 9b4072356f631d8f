/*
 * Application class that is also the Hilt component holder: componentManager is built at
 * construction from a ComponentFactory bound to this instance, and onCreate builds the component
 * before the superclass's onCreate runs.
 */
package com.example.app

import app.ads.AdsApplication
import app.di.AppComponent
import app.lottie.ComponentFactory
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class MyApplication : AdsApplication(), GeneratedComponentManager<Any> {

    var initialized = false
    val componentManager = ApplicationComponentManager(ComponentFactory(this))


    override fun generatedComponent(): Any {
        return componentManager.generatedComponent()
    }

    override fun onCreate() {

        // The flag limits this check to the first onCreate on this instance.
        if (!initialized) {
            initialized = true
            // Fails early if the generated component is missing or of the wrong type
            componentManager.generatedComponent() as AppComponent
        }
        super.onCreate()
    }

}
