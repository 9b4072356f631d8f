package app.download

import app.download2.downloadFile
import kotlinx.coroutines.CoroutineScope

/**
 * Downloads [url] to [path] in the scope it is launched in; an existing file counts as done.
 */
class FileDownloadJob(val path: String, val url: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        downloadFile(url, path, scope)
    }
}
