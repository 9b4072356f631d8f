/*
 * A five-star rating dialog with a feedback field and a submit button. The star list follows a
 * single state flow. An intro coroutine steps it through negative values -1 to -5 so the stars
 * light up one by one. A user's tap stores a positive rating and cancels the intro. Submit is
 * enabled only for positive values. Picking five stars also opens the app's store page.
 */
package app.dialog

import ads2.ClickListener
import analytics.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ads4.AdConfig
import app.dialogs.SizedBindingDialog
import com.example.app.R
import com.example.app.databinding.DialogRatingBinding
import com.example.app.presentation.MainActivity
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.ParametersBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RatingDialog(val onSubmit: (Int, String) -> Unit = { _, _ -> }) : SizedBindingDialog<DialogRatingBinding>("scDialogRating") {
    override fun inflateBinding(inflater: LayoutInflater): DialogRatingBinding {
        // Inflated without a parent, so the root's layout params come from the dialog's own
        // sizing.
        val view = inflater.inflate(R.layout.dialog_rating, null, false)
        // Tracks which child lookup failed for the error message
        var id = R.id.cardRating
        val card = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cardRating)
        if (card != null) {
            id = R.id.editFeedback
            val editFeedback = ViewBindings.findChildViewById<EditText>(view, R.id.editFeedback)
            if (editFeedback != null) {
                id = R.id.recyclerStars
                val recyclerStars = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerStars)
                if (recyclerStars != null) {
                    id = R.id.textSubmit
                    val textSubmit = ViewBindings.findChildViewById<TextView>(view, R.id.textSubmit)
                    if (textSubmit != null) {
                        return DialogRatingBinding(view as ConstraintLayout, card, editFeedback, recyclerStars, textSubmit)
                    }
                }
            }
        }
        // id now names the first required child that was not found, and its resource name goes
        // into the exception message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // Kept across binding recreation so the same adapter and its current list are reused.
    var adapter: StarRatingAdapter? = null
    var introJob: Job? = null
    // Negative values are intro steps and positive values are user picks. Stars light by absolute
    // value, and -1 is the starting point before the first intro step.
    val selectedStars = MutableStateFlow(-1)
    val commentText = MutableStateFlow("")
    /** The rating the intro countdown ends on (CountdownLoop). */
    val countdownEndRating = MutableStateFlow(0)

    // 300dp converted to pixels with the app's display metrics, for example 600 px at density 2.0.
    override fun getWidth(): Int? =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, AdConfig.getAppContext().resources.displayMetrics).toInt()

    override fun getHeight(): Int? = WindowManager.LayoutParams.WRAP_CONTENT

    override fun onBindingCreated(binding: DialogRatingBinding) {
        val currentAdapter = adapter ?: StarRatingAdapter { star ->
            if (star.threshold > 0) {
                // A pick ends the intro, so its steps do not overwrite the rating.
                introJob?.cancel()
                selectedStars.value = star.threshold
                if (star.threshold == 5) showRatingPrompt()
            }
        }.also { adapter = it }

        binding.recyclerStars.apply {
            setAdapter(currentAdapter)
            // With a zero change duration, rebinding a star swaps its state at once instead of
            // cross-fading.
            itemAnimator?.changeDuration = 0L
        }

        binding.editFeedback.addTextChangedListener(CommentWatcher(this, 0))
        binding.textSubmit.setOnClickListener(ClickListener(1, this, binding))

        // Emits -1 through -5 at 150 ms intervals, so all stars are lit after about 750 ms. The
        // final -5 triggers the fifth star's spin in StarRatingAdapter.bind.
        introJob = lifecycleScope.launch(Dispatchers.IO) {
            for (step in 1..5) {
                delay(150L)
                selectedStars.value = -step
            }
        }

        // Each emission rebuilds all five items with the same rating. The diff then rebinds only
        // stars whose lit state may have changed.
        lifecycleScope.launch {
            // Runs on lifecycleScope's main dispatcher, so views are touched on the UI thread even
            // though the intro emits from IO.
            selectedStars.collect { rating ->
                adapter?.differ?.submitList((1..5).map { StarItem(threshold = it, rating = rating) })
                // Intro values such as -3 light stars but leave submit disabled. Only a tapped
                // rating of 1 to 5 enables it.
                binding.textSubmit.isEnabled = rating > 0
            }
        }
    }

    /**
     * Opens the app's Google Play Store page and asks the user for a 5-star rating.
     */
    fun showRatingPrompt() {
        // Logs the five-star event with an empty parameter bundle.
        val bundle = ParametersBuilder().bundle
        AnalyticsLogger.logEvent("scDialogRating_5", null, bundle)
        // Builds the store link from the hosting context's package name. Nothing is opened when
        // the dialog has no context.
        context?.apply { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))) }
        // The toast appears only when the host activity is a MainActivity.
        activity?.takeIf { it is MainActivity }?.let { Toast.makeText(it, "Would you like to give us 5 stars rating to support us? We are very grateful for this.", Toast.LENGTH_SHORT).show() }
    }
}
