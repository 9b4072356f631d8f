package app.layouts

import com.example.app.R

/** Layouts inflated by id rather than through a binding. */
object LayoutIds {
    val progressDialog = R.layout.dialog_progress
}
