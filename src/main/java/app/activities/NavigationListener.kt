package app.activities

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evlemex.activities.MainActivity

class NavigationListener(
    private val activity: MainActivity,
) : NavController.OnDestinationChangedListener {
    private var callback: BackPressCallback? = null

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // Each destination change puts a new callback in place of the last one, so one receives
        // back presses.
        callback?.remove()
        callback = BackPressCallback(activity).also { activity.onBackPressedDispatcher.addCallback(activity, it) }
    }
}
