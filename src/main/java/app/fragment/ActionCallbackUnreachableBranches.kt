package app.fragment

// kinds of ActionCallback that no code constructs (no caller in the tree), kept verbatim out of the build.
// Kind 6: the update dialog's confirm; its only constructor is UpdateDialogClickListener.java in app/update,
// the maker SDK's own update dialog, itself out of the build with no app caller.

import app.update.UpdateDialog
import app.utils.AppUtils

// branch of invoke()

            6 -> {
                val dialog = target as UpdateDialog
                // The callback runs before the relaunch, and the dialog is dismissed last.
                dialog.callback.invoke()
                val context = dialog.context
                AppUtils.relaunch(context)
                dialog.dismiss()
            }
