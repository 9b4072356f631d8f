package com.example.app.presentation.reward

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsLogger
import app.download.CategoryViewModel
import app.download.HiltBaseActivity

/**
 * Base of every screen: inflates the screen's view binding, hands it over once the view exists,
 * routes system back to [onBackPressed] and builds view models with the activity's factory.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    /** The screen's binding while its view exists, else null. */
    var binding: VB? = null
        private set

    private var loadingDialog: Dialog? = null

    /** The activity's view model that reports what the user opens and selects. */
    val sharedViewModel: CategoryViewModel by activityViewModels()

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBackPressed(null)
    }

    abstract fun inflateBinding(inflater: LayoutInflater): VB

    /** Called once the view is created, with its binding. */
    abstract fun onBindingReady(binding: VB)

    /** The name this screen is reported under. */
    open fun getScreenName(): String? = null

    /** System back and the screens' back buttons; the default pops the back stack. */
    open fun onBackPressed(bundle: Bundle?) {
        if (resolveNavController()?.popBackStack() != true) {
            // Nothing to pop: let the activity handle back itself.
            backCallback.isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
            backCallback.isEnabled = true
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = (activity as? HiltBaseActivity)?.defaultViewModelProviderFactory
            ?: super.defaultViewModelProviderFactory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a destination of the nav graph takes back; pages inside another screen leave it to
        // their host.
        if (parentFragment == null || parentFragment is NavHostFragment) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        }
        onBindingReady(binding!!)
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen shows it is reported under its name, as the dialogs report theirs.
        getScreenName()?.let { AnalyticsLogger.logScreenView(it, it) }
    }

    override fun onDestroyView() {
        hideLoading()
        binding = null
        super.onDestroyView()
    }

    /** The NavController hosting this screen, or null when it is not in a nav graph. */
    fun resolveNavController(): NavController? =
        try {
            NavHostFragment.findNavController(this)
        } catch (e: IllegalStateException) {
            null
        }

    /** Shows [dialog] unless the state is already saved, where the commit would throw. */
    fun showDialog(dialog: DialogFragment) {
        if (isAdded && !childFragmentManager.isStateSaved) {
            dialog.show(childFragmentManager, dialog.javaClass.simpleName)
        }
    }

    /** A blocking progress indicator over the screen, until [hideLoading]. */
    fun showLoading() {
        if (loadingDialog?.isShowing == true || context == null) return
        loadingDialog = Dialog(requireContext()).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
