@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.work.constraints

import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

/**
 * Flow collector whose behaviour is selected by [kind]:
 *
 *  0 passes each constraints state of the spec in [state] to the listener in [delegate]
 *  1 emits to the collector in [delegate] and stores a thrown exception in the
 *    [Ref.ObjectRef] in [state] before rethrowing it
 *  2 emits to the collector in [state] while the predicate in [delegate] holds,
 *    otherwise aborts the flow
 *  3 stores the first value matching the predicate in [delegate] in the
 *    [Ref.ObjectRef] in [state] and aborts the flow
 *  4 runs the action in [state] on each value, then emits the value to the
 *    collector in [delegate]
 */
class TrackerFlowAdapter(
    val kind: Int,
    val delegate: Any?,
    val state: Any?
) : FlowCollector<Any?> {

    /**
     * Action-then-emit form. It has kind 4, which falls to the else branch, as does any kind above
     * 3.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(4, collector, action)

    /**
     * First-match form. The caller reads the matched value from the ref once the abort ends
     * collection.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) : this(3, predicate, result)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (delegate as ConstraintsListener).onConstraintsStateChanged(
                state as WorkSpec,
                value as ArrayHolder<*>
            )
            // The ref keeps the downstream exception visible to the caller after it propagates.
            // Rethrowing still ends collection with that same exception.
            1 -> try {
                (delegate as FlowCollector<Any?>).emit(value)
            } catch (e: Throwable) {
                (state as Ref.ObjectRef<Throwable?>).element = e
                throw e
            }
            2 -> {
                val matches =
                    (delegate as suspend (Any?) -> Boolean)(value)
                if (matches) {
                    val onNext =
                        state as FlowCollector<Any?>
                    onNext.emit(value)
                } else {
                    // Passing this collector as owner lets the operator that installed it
                    // recognise its own abort and end collection quietly.
                    throw AbortFlowException(this@TrackerFlowAdapter)
                }
            }
            3 -> {
                val unsatisfied =
                    (delegate as suspend (Any?) -> Boolean)(value)
                if (unsatisfied) {
                    (state as Ref.ObjectRef<Any?>).element = value
                    // Only the first value for which the predicate returns true is kept, because
                    // the abort stops any further emission.
                    throw AbortFlowException(this@TrackerFlowAdapter)
                }
            }
            else -> {
                (state as suspend (Any?) -> Any?)(value)
                (delegate as FlowCollector<Any?>).emit(value)
            }
        }
    }
}
