package event

/** One-off requests from MainViewModel to MainActivity. */
sealed interface UiEvent

data object Idle : UiEvent

data object ShowDialog : UiEvent
