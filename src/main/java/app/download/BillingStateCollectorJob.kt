package app.download

import com.example.app.presentation.MainActivity
import i8.z_2
import l8.T_2

class BillingStateCollectorJob(val activity: MainActivity) : suspend (z_2) -> Unit {

    override suspend fun invoke(p1: z_2) {
        // Events come from the activity's view model and are handled by the kind 0 branch.
        val downloadingUrl: T_2 = (activity.viewModel.value.eventSource.events)
        val collector = UiEventCollector(activity, 0)
        downloadingUrl.collect(collector)
    }
}
