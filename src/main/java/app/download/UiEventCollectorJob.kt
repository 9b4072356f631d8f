/*
 * Collects the activity view model's event StateFlow with a kind 0 UiEventCollector. collect
 * suspends until the calling coroutine is cancelled, since a StateFlow never completes.
 */
package app.download

import com.example.app.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class UiEventCollectorJob(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val events: StateFlow<*> = (activity.viewModel.eventSource.events)
        val collector = UiEventCollector(activity, 0)
        events.collect(collector)
    }
}
