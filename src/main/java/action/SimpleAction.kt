package action

import app.download2.AppPreferences

/**
 * Runs once the user goes to grant the overlay permission. Kind 3 (home lock switch): the lock
 * screen is switched on at the next return to home, once the permission is granted.
 * Kind 6 (theme editor save) has nothing to do: the user saves again once the permission is
 * granted.
 */
class SimpleAction(private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 3) AppPreferences.isAutoChangeStatusLockPref = true
    }
}
