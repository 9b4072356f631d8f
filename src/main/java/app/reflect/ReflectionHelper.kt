/*
 * Looks up once, when the object is first used, the public Throwable method addSuppressed and
 * keeps it, or null when none is found.
 */
package app.reflect

import java.lang.reflect.Method

object ReflectionHelper {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods

        // Checking name, parameter count and parameter type picks only the overload that takes a
        // single Throwable.
        addSuppressedMethod = methods.find { method ->
            method.name == "addSuppressed" &&
                    method.parameterTypes.size == 1 &&
                    method.parameterTypes[0] == Throwable::class.java
        }

        // Looked up, but the result is not kept
        methods.find { method ->
            method.name == "getSuppressed"
        }
    }
}
