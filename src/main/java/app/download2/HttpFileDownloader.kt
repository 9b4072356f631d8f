/*
 * Downloads a URL into targetDir under fileName with a shared OkHttp client traced through
 * Firebase Performance, then emits a single DownloadProgress to the collecting flow. Success emits
 * 100 with isCompleted set, and any exception emits 0 with an error message instead. No values are
 * emitted while bytes are copied. Both outcomes are held back until at least 5000 ms have passed
 * since the start, the same span progressSimulation uses.
 */
package app.download2

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.File
import java.io.IOException

/** One client for every download; its connection pool and threads are shared. */
private val client by lazy { OkHttpClient() }

suspend fun FlowCollector<DownloadProgress>.httpFileDownloader(
    url: String,
    targetDir: File,
    fileName: String
) {
    // Floor on how long the call takes: if the copy finishes after 1200 ms, the code waits 3800 ms
    // more before emitting.
    val minimumDuration = 5000L
    val startTime = System.currentTimeMillis()
    try {
        val request = Request.Builder().url(url).build()
        // The call is synchronous and blocks the current thread until the response arrives.
        FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response: Response ->
            // Any status outside 2xx goes to the catch below as a failure.
            // use closes the response either way.
            if (response.code !in 200..299) {
                throw IOException("Download failed: ${response.code}")
            }
            val body = response.body ?: throw IOException("Empty response body")
            // The output stream truncates any file already at this name.
            val outputFile = File(targetDir, fileName)
            body.byteStream().use { input ->
                outputFile.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var bytesRead: Int
                    // The loop stops when read returns -1 at end of stream; only bytesRead bytes
                    // are written because the last chunk may fill the buffer only partly.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                    }
                }
            }
        }
        val elapsed = System.currentTimeMillis() - startTime
        if (elapsed < minimumDuration) {
            delay(minimumDuration - elapsed)
        }
        emit(DownloadProgress(progress = 100, isCompleted = true))
    } catch (e: Exception) {
        // Failures also wait out the floor, so an error is never reported sooner than a success
        // would be.
        val elapsed = System.currentTimeMillis() - startTime
        if (elapsed < minimumDuration) {
            delay(minimumDuration - elapsed)
        }
        emit(DownloadProgress(progress = 0, error = "Download failed: ${e.message}"))
    }
}
