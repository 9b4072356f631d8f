/*
 * Keeps the main screen's layout in step with navigation. On each destination change it shows the
 * bottom bar only for top-level destinations and refreshes ad visibility. It also pushes the
 * content below the status bar on top-level destinations and removes that margin everywhere else.
 */
package app.download

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.example.app.presentation.MainActivity

class NavDestinationListener(
    val activity: MainActivity
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val isTopLevel = activity.isTopLevelDestination()
        val binding = activity.binding
        binding.bottomNavigation.visibility = if (isTopLevel) View.VISIBLE else View.GONE
        activity.updateAdVisibility()
        if (isTopLevel) {
            // getIdentifier returns 0 when the system dimension is missing. The fallback then
            // computes the height from density, for example 2.75 × 24 = 66 pixels.
            val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Falls back to 24dp.
            val statusBarHeight = if (resId > 0) activity.resources.getDimensionPixelSize(resId) else (activity.resources.displayMetrics.density * 24).toInt()
            val params = binding.navHostContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
            // Reassigning layoutParams is what makes the view request a new layout with the
            // changed margin.
            binding.navHostContainer.layoutParams = params
        } else {
            val params = binding.navHostContainer.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            binding.navHostContainer.layoutParams = params
        }
    }
}
