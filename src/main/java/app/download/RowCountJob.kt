/*
 * Passes id straight to contentRepository.increaseRowCount, returning its result unchanged.
 */
package app.download

suspend fun CategoryViewModel.sendRowCount(id : Int) = contentRepository.increaseRowCount(id)
