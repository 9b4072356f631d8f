/*
 * Passes id straight to contentRepository.increaseSoundCount, returning its result unchanged.
 */
package app.download

suspend fun CategoryViewModel.sendSoundCount(id : Int) = contentRepository.increaseSoundCount(id)
