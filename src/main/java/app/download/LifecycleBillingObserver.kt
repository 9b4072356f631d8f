package app.download

import androidx.lifecycle.W_2
import com.example.app.presentation.MainActivity
import i8.z_2

class LifecycleBillingObserver(val activity: MainActivity) : suspend (z_2) -> Unit {

    override suspend fun invoke(p1: z_2) {
        // The collector job is handed to W_2.j together with the activity.
        W_2.j(activity, BillingStateCollectorJob(activity))
    }
}
