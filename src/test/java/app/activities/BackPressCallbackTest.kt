/*
 * Drives MainActivity's back handling through its OnBackPressedDispatcher along three paths. At
 * the root, a first press warns with a toast and a quick second press moves the task back. With a
 * back stack, a press pops it. A BackPressHandler fragment that returns true stops the press.
 */
package app.activities

import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import app.analytics.idleMain
import app.ui.BackPressHandler
import com.evlemex.App
import com.evlemex.activities.MainActivity
import com.evlemex.activities.idleFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** MainActivity's back presses, through its OnBackPressedDispatcher. */
@RunWith(RobolectricTestRunner::class)
class BackPressCallbackTest {
    private lateinit var activity: MainActivity
    /**
     * A getter, so each use reads the controller of the activity built in setUp rather than a
     * value captured earlier.
     */
    private val nav get() = activity.navHostFragment.navController

    /** A route that handles back presses itself and consumes them. */
    class ConsumingFragment : Fragment(), BackPressHandler {
        var presses = 0
        override fun handleBackPress() = true.also { presses++ }
    }

    @Before
    fun setUp() {
        // commit writes synchronously, so the activity built next already sees both flags.
        App.getPrefs().edit().putBoolean("app_first_launch", true).putBoolean("install_event_send", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleMain()
    }

    private fun press() = activity.onBackPressedDispatcher.onBackPressed().also { idleMain() }

    @Test
    fun atTheRootTheFirstPressWarnsAndASecondWithinTwoSecondsMovesTheTaskBack() {
        press()
        assertEquals(activity.getString(app.R.string.retry_app), ShadowToast.getTextOfLatestToast())
        press()
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertEquals(1, ShadowToast.shownToastCount())
        // Once two seconds have passed the warning window is over, so the third press warns again
        // instead of moving the task back.
        idleFor(2000)
        press()
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun eachDestinationReplacesTheCallbackAndWithABackStackAPressPops() {
        // The dispatcher keeps its callbacks in a private field, read by reflection; a count still
        // at one after navigating shows the old callback was removed rather than stacked.
        val callbacks = OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks")
            .apply { isAccessible = true }.get(activity.onBackPressedDispatcher) as Collection<*>
        assertEquals(1, callbacks.count { it is BackPressCallback })
        nav.navigate("login")
        idleMain()
        assertEquals(1, callbacks.count { it is BackPressCallback })
        press()
        assertEquals("intro", nav.currentDestination?.route)
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun aFragmentThatHandlesThePressStopsIt() {
        val handler = ConsumingFragment()
        // commitNow adds the fragment synchronously, so it is already among navHostFragment's
        // children when press runs.
        activity.navHostFragment.childFragmentManager.beginTransaction().add(handler, "handler").commitNow()
        press()
        assertEquals(1, handler.presses)
        assertEquals(0, ShadowToast.shownToastCount())
        // backPressedOnce staying false shows the root warning never ran.
        assertFalse(activity.backPressedOnce)
    }
}
