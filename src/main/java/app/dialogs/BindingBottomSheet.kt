/*
 * Base bottom sheet that inflates a view binding while the dialog is being created, lets
 * subclasses fill it, and then makes its root the dialog content.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.example.app.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BindingBottomSheet<VB: ViewBinding> :
    BottomSheetDialogFragment() {

    private lateinit var binding: VB

    abstract fun inflateBinding(inflater: LayoutInflater): VB
    abstract fun onBindingCreated(binding: VB)

    override fun getTheme(): Int = R.style.Base_Theme_Shutter_StyleAI_Dialog

    /**
     * Shows only when the manager has neither saved its state nor been destroyed; any exception
     * from show is printed rather than thrown.
     */
    fun showSafely(manager: FragmentManager) {
        try {
            if (!manager.isStateSaved && !manager.isDestroyed) {
                show(manager, this.javaClass.simpleName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // bind view
            binding = inflateBinding(layoutInflater)
            onBindingCreated(binding)
            setContentView(binding.root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
