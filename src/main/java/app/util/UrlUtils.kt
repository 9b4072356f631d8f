package app.util

/** True for an http(s) address; a local file path is not a URL. */
fun String?.isUrl(): Boolean = this != null && (startsWith("http://") || startsWith("https://"))
