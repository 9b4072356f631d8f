package app.download

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.app.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope

class LifecycleUiEventObserver(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The collector job runs while the activity is started, again on each start.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, UiEventCollectorJob(activity))
    }
}
