/*
 * Handles the system back press for MainActivity by first offering it to the topmost fragment in
 * the nav host, then popping the nav back stack, and at the root asking for a second press before
 * sending the task to the background. The activity's backPressedOnce flag is the shared state
 * between presses; a delayed main-thread post resets it.
 */
package app.activities

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.ui.BackPressHandler
import com.evlemex.activities.MainActivity

class BackPressCallback(
    private val activity: MainActivity,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val fragments = activity.navHostFragment.childFragmentManager.fragments
        when (val last: Fragment? = fragments.lastOrNull()) {
            is BackPressHandler -> {
                // A true result means the fragment consumed the press; false falls through to the
                // default navigation below.
                if (last.handleBackPress()) {
                    return
                }
            }
        }

        val backStackCount = activity.navHostFragment.childFragmentManager.backStackEntryCount
        // Zero entries means there is nothing left to pop, so the press is treated as an attempt
        // to leave the app.
        if (backStackCount == 0) {
            when (activity.backPressedOnce) {
                true -> activity.moveTaskToBack(true)
                else -> {
                    activity.backPressedOnce = true
                    Toast
                        .makeText(
                            activity,
                            app.R.string.retry_app,
                            Toast.LENGTH_SHORT,
                        ).show()
                    // For example, a press at 0 s sets the flag and shows the toast, and a press
                    // at 1.5 s moves the task back. A press at 2.5 s only shows the toast again.
                    Handler(
                        Looper.getMainLooper(),
                    ).postDelayed({ activity.backPressedOnce = false }, 2000L)
                }
            }
        } else {
            activity.navHostFragment.navController.popBackStack()
        }
    }
}
