package app.item

/** How a plan is marked in the list: plain, with the popular divider, or with the best-value badge. */
enum class PremiumType { NORMAL, POPULAR, BEST_VALUE }
