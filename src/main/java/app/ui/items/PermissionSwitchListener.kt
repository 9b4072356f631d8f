package app.ui.items

import android.widget.CompoundButton

class PermissionSwitchListener(
    val owner: PermissionItem,
    val variant: Int
) : CompoundButton.OnCheckedChangeListener {
    // Variant 0 keeps the switch at its model state and only reports the click
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) = when (variant) {
        // In variant 1 the switch keeps the state the user gave it before onClick runs.
        0 -> buttonView.setChecked(owner.isEnable).let { owner.onClick.invoke() }
        else -> owner.onClick.invoke()
    }
}
