package app.products

/** The premium subscriptions the paywall offers; the second is shown as the popular one. */
object ProductIds {
    val ids = listOf("premium_weekly", "premium_yearly", "premium_monthly")
}
