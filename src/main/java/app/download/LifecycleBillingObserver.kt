package app.download

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.app.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope

class LifecycleBillingObserver(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // The collector job is handed to W_2.j together with the activity.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, BillingStateCollectorJob(activity))
    }
}
