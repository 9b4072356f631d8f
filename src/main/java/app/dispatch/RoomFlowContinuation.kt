/*
 * Builds a query result stream that follows table changes. A TableChangeObserver over tableNames
 * is tied to one channel, and a RefreshQueryTask is launched on the database's query dispatcher
 * with the observer, callable and a second channel. The collector is then fed from that second
 * channel.
 */
package app.dispatch

import coroutine.Builders
import coroutine.Scope
import flow.FlowSink
import flow.Flows
import persistence.TableChangeObserver

import java.util.concurrent.Callable

suspend fun roomFlowContinuation(
    scope: Scope,
    database: SqlDatabase,
    collector: FlowSink,
    tableNames: Array<String>,
    callable: Callable<*>,
) {
    val channel = com.bumptech.glide.d_2.a(-1, 6, null)
    val observer = TableChangeObserver(tableNames, channel)
    // The first channel receives a Unit before the task is launched, so it already holds one
    // element when the task starts.
    channel.offer(Unit)
    // a transaction marker in the scope's context is rejected
    if (scope.context().get(TransactionMarker.KEY) != null) {
        throw ClassCastException()
    }
    val queryDispatcher = QueryDispatchers.forDatabase(database)
    val channel2 = com.bumptech.glide.d_2.a(0, 7, null)
    Builders.launch(
        scope, queryDispatcher, null, RefreshQueryTask(database, observer, channel, callable, channel2, null),
        2
    )
    // The caller stays suspended in this call for as long as emitAll keeps forwarding from the
    // second channel.
    Flows.emitAll(collector, channel2, true)
}
