package files

/** Where the bundled default files were copied at start, by file name. */
object FileRegistry {
    private val paths = HashMap<String, String>()

    fun register(name: String, path: String) {
        paths[name] = path
    }
}
