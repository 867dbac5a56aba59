package app.activities

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.evlemex.activities.MainActivity

class NavigationListener(
    private val activity: MainActivity,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // Each destination change adds another callback; the most recently added enabled one
        // receives back presses first.
        activity.onBackPressedDispatcher.addCallback(activity, BackPressCallback(activity))
    }
}
