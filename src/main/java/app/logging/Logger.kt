package app.logging

import timber.log.Timber
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A Timber tree that logs under [tag] (the owner's class name when null). */
class Logger(private val tag: String? = null) : ReadOnlyProperty<Any, Timber.Tree> {
    private var tree: Timber.Tree? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): Timber.Tree = tree ?: run {
        val name = tag ?: thisRef.javaClass.simpleName
        object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                Timber.tag(name).log(priority, t, message)
            }
        }.also { tree = it }
    }
}

/** The ad framework's log lines: message first, then the tree to log it on. */
object AdLog {
    fun debug(message: String, tree: Timber.Tree) = tree.d(message)
    fun info(message: String, tree: Timber.Tree) = tree.i(message)
    fun warn(message: String, tree: Timber.Tree) = tree.w(message)
    fun error(message: String, tree: Timber.Tree) = tree.e(message)
}
