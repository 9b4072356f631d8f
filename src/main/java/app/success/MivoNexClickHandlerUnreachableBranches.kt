// kinds of MivoNexClickHandler that no code constructs (no caller in the tree; kind 1 only from HomeClickListener, which nothing constructs), kept verbatim out of the build: 0, 1 (SuccessFragment's right button navigates home inline)
package app.success

import r0.F_2
    /**
     * Kinds 0 and 1 do the same navigation. Nothing happens when no nav controller is found.
     */
            0 -> {
                val navController = fragment.resolveNavController()
                navController?.l(
                    2131296617,
                    null,
                    F_2(true, false, 2131296617, true, false, -1, -1, -1, -1)
                )
            }
            1 -> {
                val navController = fragment.resolveNavController()
                navController?.l(
                    2131296617,
                    null,
                    F_2(true, false, 2131296617, true, false, -1, -1, -1, -1)
                )
            }
