/*
 * Combines the rating dialog's star and comment flows into a pair on each change and passes each
 * pair to StateUpdateAction. collectLatest cancels that action's previous run when a newer pair
 * arrives.
 */
package app.dialog

import app.databinding.DialogRatingBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class StateFlowCollector(
    private val viewModel: RatingDialog,
    private val binding: DialogRatingBinding
) {
    suspend fun collect() {
        combine(
            viewModel.selectedStars,
            viewModel.commentText
        ) { stars, comment -> SuspendTaskRunner(0, stars, comment).execute() }
            .collectLatest(StateUpdateAction(viewModel, binding))
    }
}
