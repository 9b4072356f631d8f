package app.ads.inlinead

/** Where an inline ad sits in a list: at one fixed place, or repeated every so many items. */
enum class AdSlot { FIXED, REPEATING }
