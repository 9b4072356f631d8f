/*
 * Mode 0 returns arg1 paired with arg2 cast to String; any other mode returns null.
 */
package app.dialog


class SuspendTaskRunner(
    private val mode: Int,
    private val arg1: Int = 0,
    private val arg2: Any? = null
) {
    suspend fun execute(): Any? {
        return when (mode) {
            0 -> Pair(arg1, arg2 as String)
            else -> null
        }
    }
}
