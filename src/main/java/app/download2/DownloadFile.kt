/*
 * Downloads a URL to a file path with one shared Ktor client and returns true if the file is
 * present afterwards, false on any failure. The work runs as an async child of the given scope,
 * and the caller suspends until it finishes.
 */
package app.download2

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpStatusCode
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

import timber.log.Timber

import java.io.File
import java.io.FileNotFoundException

/** One client for every download; its engine threads are shared. */
private val client by lazy { HttpClient(OkHttp) }

suspend fun downloadFile(
    url: String,
    filePath: String,
    scope: CoroutineScope
) = scope.async {
    // An existing file counts as success, and no request is made.
    return@async if (File(filePath).exists()) {
        true
    } else try {
        val response = client.get(url)
        if (response.status == HttpStatusCode.OK) {
            response.bodyAsChannel().copyAndClose(File(filePath).writeChannel())
            true
        } else {
            // Any status other than 200 is thrown so the shared catch below logs it and returns
            // false.
            throw FileNotFoundException("Failed to download file: $url")
        }
    } catch (t: Exception) {
        Timber.e(t)
        try {
            // A partly written file is removed so a later call does not find it and report
            // success.
            File(filePath).apply { if (exists()) delete() }
        } catch (t2: Exception) {
            Timber.e(t2)
        }
        false
    }
}.await()
