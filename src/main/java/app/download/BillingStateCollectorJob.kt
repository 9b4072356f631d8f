package app.download

import com.example.app.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class BillingStateCollectorJob(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // Events come from the activity's view model and are handled by the kind 0 branch.
        val downloadingUrl: StateFlow<*> = (activity.viewModel.eventSource.events)
        val collector = UiEventCollector(activity, 0)
        downloadingUrl.collect(collector)
    }
}
