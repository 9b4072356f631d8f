package app.download

/**
 * Forwards id to increaseSoundCount and returns its result; nothing local changes.
 */
suspend fun CategoryViewModel.itemStateJob(id : Int) = contentRepository.increaseSoundCount(id)
