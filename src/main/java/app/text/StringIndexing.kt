package app.text

object StringIndexing {
    /** The text after the last dot, e.g. "png" for ".../a.png"; empty when there is no dot. */
    fun getFileExtension(url: String): String = url.substringAfterLast('.', "")
}
