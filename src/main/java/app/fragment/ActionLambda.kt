package app.fragment

/** An ad result callback with nothing left to do once the ad is over; [kind] names its caller. */
class ActionLambda(val kind: Int) : (AdSession) -> Unit {
    override fun invoke(session: AdSession) = Unit
}
