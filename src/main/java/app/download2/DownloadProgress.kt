/*
 * Progress value from 0 to 100 plus a completion flag; error carries a message when a download
 * fails.
 */
package app.download2

data class DownloadProgress(
    val progress: Int,
    val isCompleted: Boolean = false,
    val error: String? = null,
)
