package app.mivonex

internal suspend fun MivoNexViewModel.collectState() {
    // Every repository emission becomes the list of backgrounds.
    repository.lockBackgrounds().collect(
        { items.value = it },
    )
}
