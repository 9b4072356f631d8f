package app.row.ui

import ads2.DeferredAction
import androidx.lifecycle.viewModelScope
import app.dialog.WatchAdDialog
import com.example.app.R
import com.example.app.data.model.RowModel
import com.example.app.presentation.row.RowFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The row list's item actions; [kind] picks one: 0 offers the rewarded ad for a locked row,
 * 1 opens the row (interstitial first), any other value unlocks it after the reward and opens it.
 */
class RowActionHandler(
    private val fragment: RowFragment,
    private val row: RowModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> fragment.showDialog(WatchAdDialog().apply {
                imageUrl = row.thumbnail
                title = fragment.getString(R.string.watch_ad_to_unlock)
                watchAdListener = DeferredAction(13, fragment, row)
            })
            1 -> fragment.openRowOrDownload(row, adShown = false)
            else -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.unlockRow(row) }
                fragment.openRowOrDownload(row, adShown = true)
            }
        }
    }
}
