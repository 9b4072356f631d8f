/*
 * Collects backgrounds only while the view lifecycle is at least STARTED. Collection is cancelled
 * on stop and restarted on each start.
 */
package app.mivonex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.example.app.presentation.lock_background.MivoNexFragment

internal suspend fun MivoNexFragment.observeViewLifecycle() {
    viewLifecycleOwner.repeatOnLifecycle(
        state = Lifecycle.State.STARTED,
        block = {
            collectBackgrounds()
        },
    )
}
