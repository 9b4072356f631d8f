/*
 * Shows one permission row with an icon, a title and either an on/off switch or a lock icon, and
 * reports user toggles through onClick. bindModelToView sets the switch from isEnable while its
 * listener is detached. It then attaches a PermissionSwitchListener whose variant comes from
 * lockSwitchState. A tap on the row toggles the switch, so row taps and switch taps reach onClick
 * by the same listener.
 */
package app.ui.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.example.app.databinding.ItemPermissionBinding
import app.dialogs.BindingEpoxyModel
import com.example.app.R
import com.google.android.material.materialswitch.MaterialSwitch

/**
 * The key joins iconRes, isEnable, lockSwitchState and isLock, so a change in any of them gives a
 * new key; title is not part of it.
 */
data class PermissionItem(
    val iconRes: Int,
    val title: String,
    val isEnable: Boolean,
    val lockSwitchState: Boolean = false,
    val isLock: Boolean = false,
    val onClick: () -> Unit
) : BindingEpoxyModel<ItemPermissionBinding>(
    "item_permission_" + iconRes + "_" + isEnable + "_" + lockSwitchState + "_" + isLock,
    R.layout.item_permission
) {

    /**
     * Always 3 spans, whatever totalSpanCount is.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = 3

    override fun bindModelToView(binding: ItemPermissionBinding) {

        binding.ivIcon.setImageResource(iconRes)
        binding.tvName.text = title

        val lockImageView = binding.ivLock
        val materialSwitch = binding.switchEnable

        // INVISIBLE rather than GONE keeps the hidden view's space, so the row keeps its layout in
        // both states.
        if (isLock) {
            materialSwitch.visibility = View.INVISIBLE
            lockImageView.visibility = View.VISIBLE
        } else {
            materialSwitch.visibility = View.VISIBLE
            lockImageView.visibility = View.INVISIBLE
        }

        // Detaching first stops the isChecked assignment below from firing a listener left by an
        // earlier bind of this view, which would call that item's onClick.
        materialSwitch.setOnCheckedChangeListener(null)
        materialSwitch.isChecked = isEnable

        // Variant 0 sets the switch back to isEnable before calling onClick, so it moves only when
        // new model state is bound; variant 1 keeps the new position and calls onClick.
        if (lockSwitchState) {
            materialSwitch.setOnCheckedChangeListener(PermissionSwitchListener(this, 0))
        } else {
            materialSwitch.setOnCheckedChangeListener(PermissionSwitchListener(this, 1))
        }

        binding.root.setOnClickListener {
            binding.switchEnable.toggle()
        }
    }

    // Looks up every child view and reports the first one that is missing
    override fun createBinding(view: View): ItemPermissionBinding {
        var missingId = R.id.ivPermissionIcon
        val ivIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.ivPermissionIcon)
        if (ivIcon != null) {
            missingId = R.id.ivLock
            val ivLock: ImageView? = ViewBindings.findChildViewById(view, R.id.ivLock)
            if (ivLock != null) {
                missingId = R.id.switchEnable
                val switchEnable: MaterialSwitch? = ViewBindings.findChildViewById(view, R.id.switchEnable)
                if (switchEnable != null) {
                    missingId = R.id.tvName
                    val tvName: TextView? = ViewBindings.findChildViewById(view, R.id.tvName)
                    if (tvName != null) {
                        return ItemPermissionBinding(view as ConstraintLayout, ivIcon, ivLock, switchEnable, tvName)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun toString(): String =
        "ItemPermission(iconRes=" + iconRes + ", title=" + title + ", isEnable=" + isEnable +
            ", lockSwitchState=" + lockSwitchState + ", isLock=" + isLock + ", onClick=" + onClick + ")"
}
