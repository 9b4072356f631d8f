package pin

/**
 * Events of a PinLockView. onComplete gets the entered PIN once pinLength digits are in; the
 * other events are optional.
 */
interface PinLockListener {
    fun onComplete(pin: String)

    fun onPinEnter() {}

    fun onPinDelete() {}

    fun onPinEmpty() {}

    fun onReset() {}
}
