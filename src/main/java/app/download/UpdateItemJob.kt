package app.download

/**
 * Forwards id to increaseRowCount and returns its result; nothing local changes.
 */
suspend fun CategoryViewModel.updateItemJob(id : Int) = contentRepository.increaseRowCount(id)
