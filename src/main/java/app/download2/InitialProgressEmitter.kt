/*
 * Emits a single zero-progress value with no completion and no error.
 */
package app.download2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<DownloadProgress>.initialProgressEmitter() {
    emit(DownloadProgress(0))
}
