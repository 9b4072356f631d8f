package com.example.app.presentation.home

/** The home header's actions, sent to MainViewModel. */
sealed interface HomeIntent {
    data object OnFavoriteClick : HomeIntent
    data object OnMoreClick : HomeIntent
}
