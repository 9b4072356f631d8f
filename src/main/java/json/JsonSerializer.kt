/*
 * Keeps one Gson instance, created when the object is first used.
 */
package json

import com.google.gson.Gson

object JsonSerializer {
    val gson = Gson()
}
