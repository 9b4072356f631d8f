package app.di

/**
 * Where the backend is: the system properties `supabase.url` and `supabase.key`, else the
 * environment variables SUPABASE_URL and SUPABASE_KEY, else the local server on this machine.
 */
object SupabaseConfig {
    val url: Lazy<String> get() = lazyOf(setting("supabase.url", "SUPABASE_URL") ?: "http://localhost:54321")
    val key: Lazy<String> get() = lazyOf(setting("supabase.key", "SUPABASE_KEY") ?: "local")

    private fun setting(property: String, variable: String): String? =
        System.getProperty(property) ?: System.getenv(variable)
}
