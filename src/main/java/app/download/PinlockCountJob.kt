/*
 * Passes id straight to contentRepository.increasePinlockCount, returning its result unchanged.
 */
package app.download

suspend fun CategoryViewModel.sendPinlockCount(id : Int) = contentRepository.increasePinlockCount(id)
