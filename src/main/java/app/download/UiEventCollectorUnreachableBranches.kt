package app.download

// kinds of UiEventCollector that no code constructs (no caller in the tree), kept verbatim out of the build.
// Kind 11: MyThemeLoadCoroutine sets MyThemeViewModel's state itself (no UiEventCollector(..., 11) anywhere).

// branch of emit()

            11 -> {
                val f = target as MyThemeViewModel
                f.uiState.value = value as MyThemeUiState
            }
