package app.download

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import com.example.app.presentation.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

class NavDestinationListener(
    val activity: MainActivity
) {
    fun onDestinationChanged(
        controller: r0.C_2,
        destination: r0.y_2
    ) {
        val isTopLevel = activity.isTopLevelDestination()
        val binding = activity.binding
        (binding.bottomNavigation as BottomNavigationView).visibility = if (isTopLevel) View.VISIBLE else View.GONE
        activity.updateAdVisibility()
        if (isTopLevel) {
            val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Falls back to 24dp. Density is truncated first, so 2.75 gives 2 × 24 = 48px rather
            // than 66.
            val statusBarHeight = if (resId > 0) activity.resources.getDimensionPixelSize(resId) else activity.resources.displayMetrics.density.toInt() * 24
            val params = (binding.navHostContainer as FragmentContainerView).layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
            (binding.navHostContainer as FragmentContainerView).layoutParams = params
        } else {
            val params = (binding.navHostContainer as FragmentContainerView).layoutParams as ViewGroup.MarginLayoutParams
            // Other screens drop the status-bar margin.
            params.topMargin = 0
            (binding.navHostContainer as FragmentContainerView).layoutParams = params
        }
    }
}
