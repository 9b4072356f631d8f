/*
 * Renders a settings row from an icon resource, a title and an enabled flag, and routes its root
 * click through a ViewClickListener. createBinding finds the overlay, icon and title children in
 * that order. The key passed to the base class is built from icon, title and isEnabled, while
 * equality and hashing also include onClick.
 */
package app.ui.items

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.dialogs.BindingEpoxyModel
import app.ui.ViewClickListener
import com.example.app.R
import com.example.app.databinding.ItemSettingBinding

public class ItemSettingModel(
    public val icon: Int,
    public val title: String,
    public val isEnabled: Boolean,
    public val onClick: () -> Unit,
) : BindingEpoxyModel<ItemSettingBinding>("item_setting_${icon}_${title}_${isEnabled}", R.layout.item_setting) {


    override fun bindModelToView(binding: ItemSettingBinding) {
        binding.icon.setImageResource(icon)
        binding.title.text = title
        binding.root.apply {
            // Inside apply the bare name isEnabled resolves to the View's property, so the model's
            // flag has to be named through the qualified this.
            isEnabled = this@ItemSettingModel.isEnabled
            // Reads the view flag that was just set, so a disabled row shows at half opacity (0.5)
            // and an enabled one at full opacity (1.0).
            alpha = if (isEnabled) 1.0F else 0.5F
        }
        // Outside apply this is the model's flag: the overlay is fully opaque (1) when the row is
        // enabled and fully transparent (0) when it is disabled.
        binding.overlay.alpha = if (isEnabled) 1f else 0f

        ViewClickListener(this, 4).let { binding.root.setOnClickListener(it) }
    }


    override fun createBinding(view: View): ItemSettingBinding {
        // Look up each required child in turn; the first one missing is reported.
        var missingId = R.id.ivSettingOverlay
        val overlay = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSettingOverlay)
        if (overlay != null) {
            missingId = R.id.ivSettingIcon
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSettingIcon)
            if (icon != null) {
                // The root cast happens before the title lookup, so a root that is not a
                // LinearLayout throws ClassCastException even when tvName is also missing.
                val layout = view as LinearLayout
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                if (title != null) {
                    return ItemSettingBinding(layout, overlay, icon, title)
                }
                missingId = R.id.tvName
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemSettingModel) return false
    
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (isEnabled != other.isEnabled) return false
        if (onClick != other.onClick) return false
    
        return true
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + isEnabled.hashCode()
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemSetting(" +
                "icon=$icon" +
                ", title=$title" +
                ", isEnabled=$isEnabled" +
                ", onClick=$onClick" + ")"
    }

}
