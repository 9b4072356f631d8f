package app.lottie

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property that holds its value weakly, so it does not keep an activity alive. */
class WeakReferenceDelegate<T>(val id: Int) : ReadWriteProperty<Any?, T?> {
    private var ref: WeakReference<T>? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference(it) }
    }
}
