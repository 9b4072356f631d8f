package com.example.app.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import com.example.app.R
import com.example.app.presentation.home.HomeIntent
import event.Idle
import event.ShowDialog
import event.UiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The activity's state: where to navigate next, and requests for the activity. */
class MainViewModel : ViewModel() {

    class EventSource {
        val events = MutableStateFlow<UiEvent>(Idle)
    }

    private val destinations = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /** Destination ids MainActivity navigates to. */
    val navigationFlow: Flow<Int> = destinations.asSharedFlow()

    val eventSource = EventSource()

    /** The lock background chosen last, for the editor it opens. */
    val backgroundId = MutableStateFlow<Int?>(null)

    fun sendIntent(intent: HomeIntent) {
        destinations.tryEmit(
            when (intent) {
                HomeIntent.OnFavoriteClick -> R.id.myThemeFragment
                HomeIntent.OnMoreClick -> R.id.settingsFragment
            }
        )
    }

    /** Asks the activity for the no-internet dialog when no network is active. */
    fun checkConnection(context: Context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        eventSource.events.value = if (manager.activeNetwork != null) Idle else ShowDialog
    }

    fun setBackgroundId(id: Int) {
        backgroundId.value = id
    }
}
