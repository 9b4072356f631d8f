package app.dialog

/** One star of the rating dialog: [threshold] is the star's value, [position] the chosen rating. */
data class StarItem(val threshold: Int, val position: Int)
