package app.dialog

/** One star of the rating dialog: [threshold] is the star's value, [rating] the chosen rating. */
data class StarItem(val threshold: Int, val rating: Int)
