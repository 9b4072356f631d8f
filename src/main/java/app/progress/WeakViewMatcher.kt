/*
 * Predicate that is true for references to the given layout or already cleared ones, for example
 * when pruning a list of weak references.
 */
package app.progress

import com.android.haki.view.ShimmerLayout
import java.lang.ref.WeakReference

class WeakViewMatcher(
    private val layout: ShimmerLayout
) : (WeakReference<ShimmerLayout?>) -> Boolean {

    override fun invoke(weakRef: WeakReference<ShimmerLayout?>): Boolean {
        return weakRef.get() == layout || weakRef.get() == null
    }
}
