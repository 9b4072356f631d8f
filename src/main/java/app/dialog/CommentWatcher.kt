package app.dialog

import android.text.Editable
import android.text.TextWatcher

/** Keeps the rating dialog's [RatingDialog.commentText] equal to the feedback field's text. */
class CommentWatcher(private val dialog: RatingDialog, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        dialog.commentText.value = s?.toString().orEmpty()
    }
}
