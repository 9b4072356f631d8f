package callbacks

import androidx.navigation.fragment.findNavController
import app.download2.AppPreferences
import com.example.app.R
import com.example.app.databinding.FragmentPinBinding
import com.example.app.presentation.pin.PinFragment
import pin.PinLockListener

/**
 * PIN setup: the first entry is kept and a confirmation is asked for. An equal confirmation is
 * saved as the lock screen's PIN and the screen is left; a different one starts over.
 */
class PinLockCallback(private val fragment: PinFragment, private val binding: FragmentPinBinding) :
    PinLockListener {
    override fun onComplete(pin: String) {
        if (!fragment.awaitingConfirmation) {
            fragment.firstPin = pin
            fragment.awaitingConfirmation = true
            binding.tvEnterPin.setText(R.string.confirm_pin)
        } else if (pin == fragment.firstPin) {
            AppPreferences.savedPin = pin
            fragment.findNavController().popBackStack()
        } else {
            fragment.resetPin()
        }
    }
}
