package app.presentation.home

import app.download2.AppPreferences
import kotlinx.coroutines.CoroutineScope

/** Home's PIN-lock switch turned off while a PIN is set (kind 2): the saved PIN is cleared. */
class LockCoroutine(private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) AppPreferences.savedPin = ""
    }
}
