/*
 * Checks InstanceIdListener.onComplete. A successful id is written to AnalyticsTracker and to
 * prefs. A null result records the marker "null" and a failed task records "-1", and neither of
 * these touches the stored pref. Every completion sends analyticsInfoReady.
 */
package app.analytics

import com.evlemex.App
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstanceIdListenerTest {
    @Test
    fun storesTheIdOrMarksWhyThereIsNone() {
        // Drains App's start-up work first, so its broadcasts are not recorded.
        idleMain()
        val broadcasts = recordBroadcasts("analyticsInfoReady")
        val listener = InstanceIdListener(App.context)

        listener.onComplete(Tasks.forResult("f00d"))
        assertEquals("f00d", AnalyticsTracker.firebaseAppInstanceId)
        assertEquals("f00d", App.getPrefs().getString("firebase_app_instance_id", null))

        listener.onComplete(Tasks.forResult(null))
        assertEquals("null", AnalyticsTracker.firebaseAppInstanceId)
        listener.onComplete(Tasks.forException(IllegalStateException()))
        assertEquals("-1", AnalyticsTracker.firebaseAppInstanceId)
        assertEquals("f00d", App.getPrefs().getString("firebase_app_instance_id", null))

        // The broadcasts are delivered only once the looper is idled: three completions give three
        // broadcasts.
        idleMain()
        assertEquals(List(3) { "analyticsInfoReady" }, broadcasts)
    }
}
