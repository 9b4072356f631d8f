/*
 * Base activity that lazily builds one component manager, answers a() from it and supplies a
 * ViewModel factory built from the activity component's entries. In onCreate it fetches a retained
 * holder through a ViewModelProvider, keeps it in savedComponent and gives it this activity's
 * creation extras. onDestroy clears those extras, so the holder carries extras only between the
 * two calls.
 */
package app.download

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponentImpl
import com.example.app.presentation.MainActivity

abstract class Hilt_HiltBaseActivity : AppCompatActivity(), Y4.b_2 {
    @JvmField
    var savedComponent: U8.b_2? = null

    /**
     * Volatile so that the unlocked first check in getComponentManager sees a fully built manager
     * when another thread has published it.
     */
    @Volatile
    @JvmField
    var componentManager: W4.b_2? = null

    @JvmField
    val componentLock = Any()

    @JvmField
    var injected = false

    init {
        // The listener fires when ComponentActivity makes its context available inside
        // super.onCreate, before the rest of this class's onCreate runs.
        addOnContextAvailableListener(ActivityCallback(this as MainActivity, 0))
    }

    final override fun a(): Any {
        return getComponentManager().a()
    }

    // Lazily creates the component manager with double-checked locking.
    fun getComponentManager(): W4.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = W4.b_2(this)
                }
            }
        }
        return componentManager!!
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
            val defaultFactory = super.defaultViewModelProviderFactory
            val factories = (android.support.v4.media.session.a_2.k(this, V4.a_2::class.java) as ActivityComponentImpl).a()
            val componentBuilder = factories.c as U8.b_2
            val keys = factories.b as Z4.b_2
            return V4.f_2(keys, defaultFactory, componentBuilder)
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is Y4.b_2) {
            // Fetches the retained holder and gives it creation extras if it has none yet.
            val retainedManager = getComponentManager().d as W4.b_2
            val owner = retainedManager.c
            val ownerActivity = retainedManager.d as e.l
            val factory = V4.d_2(ownerActivity, 1)
            val store = owner.viewModelStore
            val extras = owner.defaultViewModelCreationExtras
            val provider = D2.n_2(store, factory, extras)
            val modelClass = W4.d_2::class
            val canonicalName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key uses ViewModelProvider's own default-key prefix, so this returns the same
            // retained instance that a plain get(class) would, and that instance survives
            // configuration changes.
            val holder = (provider.j(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName") as W4.d_2).c
            savedComponent = holder
            // Extras are filled only when empty; because onDestroy nulls them, a recreated
            // activity supplies its own extras.
            if (holder.b == null) {
                holder.b = defaultViewModelCreationExtras
            }
        }
    }

    public final override fun onDestroy() {
        super.onDestroy()
        val holder = savedComponent
        if (holder != null) {
            // Drops this activity's extras so that the holder, which outlives the activity, does
            // not keep them.
            holder.b = null
        }
    }
}
