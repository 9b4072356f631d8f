package app.zipper.ui

/**
 * Started from ZipperViewModel init, so collection lasts as long as viewModelScope.
 */
class ZipperSyncCollector(private val viewModel: ZipperViewModel) {
    suspend fun invoke() {
        val zippersFlow =
            viewModel.localRepository.zippers()
        zippersFlow.collect { viewModel.items.value = it }
    }
}
