// Branches moved out of SuspendTaskRunner: library internals no job reaches (calls into
// unknown minified libraries). Kept verbatim, out of the build.
package app.dialog

import a0.N_2

class SuspendTaskRunnerLibraryBranches(private val mode: Int, private val arg2: Any?) {
    fun execute(): Any? = when (mode) {
            1 -> {
                N_2.b(arg2 as N_2)
                Unit
            }
            else -> (arg2 as c0.b_2).a()
    }
}
