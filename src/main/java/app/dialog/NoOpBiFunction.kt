/*
 * A callback taking an Int and a String that does nothing.
 */
package app.dialog

class NoOpBiFunction : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) { }
}
