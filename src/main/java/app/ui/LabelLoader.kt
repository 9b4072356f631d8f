/*
 * Fetches a label off the main thread and, when one comes back, writes it into the item's value,
 * its defaultValue and its edit box.
 */
package app.ui

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TextFieldItem.loadLabel(context: Context) {
    val coroutineContext = Dispatchers.IO
    // Only LoadLabelSuspend runs on the IO dispatcher; the updates below run back in the caller's
    // context.
    val loadLabelResult = withContext(coroutineContext, LoadLabelSuspend(context))
    // A null result leaves the item untouched.
    if (loadLabelResult == null) {
        return
    }
    value = loadLabelResult
    defaultValue = loadLabelResult
    editText?.setText(loadLabelResult)
}
