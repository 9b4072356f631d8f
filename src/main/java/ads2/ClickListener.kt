/*
 * Handles clicks for the debug overlay and the rating dialog, and casts target and payload to the
 * types each kind expects, so a mismatch throws ClassCastException. Kind 1 passes the rating to
 * onSubmit, logs analytics, stores any non-blank comment under the feedbacks node, then shows the
 * rating prompt or opens an email draft.
 */
package ads2

import analytics.AnalyticsLogger
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import app.fragment.TaskResultAction
import com.example.app.R
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.database.database
import com.google.firebase.Firebase
import com.example.app.databinding.DialogRatingBinding
import app.dialog.RatingDialog
import tasks.SuccessListener
import tasks.TaskListener

/**
 * Click handler chosen by kind: 0 copies an ad unit id, 1 submits a rating; any other value does
 * nothing.
 */
class ClickListener(
	val kind: Int,
	val target: Any?,
	val payload: Any?,
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				// The clicked TextView only supplies a Context for the clipboard service.
				val context = (target as TextView).context
				val adUnitId = (payload as DebugInterceptor).adUnitId()
				val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				val clip = ClipData.newPlainText("label", adUnitId)
				clipboard.setPrimaryClip(clip)
			}

			1 -> {
				val dialog = target as RatingDialog
				val binding = payload as DialogRatingBinding

				val selectedStars = dialog.selectedStars

				val rating = selectedStars.value
				val commentInput = binding.editFeedback
				val comment = commentInput.text.toString()
				dialog.onSubmit.invoke(rating, comment)

				val params = ParametersBuilder().apply {
					param("custom_value_01", selectedStars.value.toLong())
					// Analytics keeps at most the first 100 characters of the comment, while the
					// database copy below is stored whole.
					param("custom_value_02", commentInput.text.toString().take(100))
				}
				AnalyticsLogger.logEvent("scDialogRating_Submit", null, params.bundle)

				val reference = Firebase.database.reference.child("feedbacks")

				// Whitespace-only comments are not uploaded, but the analytics events and the
				// follow-up below still run.
				if (commentInput.text.toString().trim().isNotEmpty()) {
					val feedback = mapOf(
						"message" to commentInput.text?.toString(),
						"timestamp" to System.currentTimeMillis()
					)
					// push() adds a new uniquely keyed child, so each submission becomes a
					// separate record rather than overwriting the previous one.
					reference.push().setValue(feedback)
						.addOnSuccessListener(SuccessListener(TaskResultAction(15), 11))
						.addOnFailureListener(TaskListener(12))
						.addOnCompleteListener(TaskListener(13))
				}

				// The star count is part of the event name, e.g. 3 stars logs scDialogRating_3.
				AnalyticsLogger.logEvent("scDialogRating_${selectedStars.value}", null, ParametersBuilder().bundle)

				AnalyticsLogger.logEvent("scHomeMenu_RateUs_CLICK", null, ParametersBuilder().bundle)

				// Only exactly five stars reach the rating prompt; any other count goes to the
				// email path and closes the dialog.
				if (selectedStars.value == 5) {
					dialog.showRatingPrompt()
					
				} else {
					val context = dialog.context
					// With no context the email step is skipped, but the dialog is still
					// dismissed.
					if (context != null) {
						// The email body uses the dialog's commentText value, not the edit text
						// read above.
						val feedbackText = dialog.commentText.value
						val intent = Intent(Intent.ACTION_SENDTO)
						intent.setData(Uri.parse("mailto:"))
						val to = arrayOf("support@feedback.example")
						intent.putExtra(android.content.Intent.EXTRA_EMAIL, to)
						intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback to ${context.getString(R.string.activity_name)}")

						val strBuff = StringBuffer("Extra Info:\n")
						strBuff.append("Model: ${Build.MODEL}\n")
						strBuff.append("Screen size: ${Resources.getSystem().displayMetrics.widthPixels}x${Resources.getSystem().displayMetrics.heightPixels}\n")
						strBuff.append("Screen density: ${Resources.getSystem().displayMetrics.density}\n")
						val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
						var info = ActivityManager.MemoryInfo()
						am.getMemoryInfo(info)
						// Bytes are divided by 1024 three times, so 4294967296 bytes prints as
						// 4.00GB.
						strBuff.append("Total MEM: ${String.format("%.2f", info.totalMem / 1024.0 / 1024.0 / 1024.0)}GB\n")
						strBuff.append("Free MEM: ${String.format("%.2f", info.availMem / (1024 * 1024 * 1024).toDouble())}GB\n")
						strBuff.append("====================================\n")
						intent.putExtra(Intent.EXTRA_TEXT, strBuff.toString() + feedbackText)
						context.startActivity(Intent.createChooser(intent, "Send feedback"))
					}
					dialog.dismissAllowingStateLoss()
				}
			}
		}
	}
}
