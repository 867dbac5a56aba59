/*
 * Checks that FirebaseComponentHub.onComplete copies a push token into
 * AnalyticsTracker.deviceToken only when the task succeeds with a String. A non-string result or a
 * failed task leaves the earlier token in place.
 */
package app.firebase

import app.analytics.AnalyticsTracker
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirebaseComponentHubTest {
    @Test
    fun pushTokenIsKeptOnlyWhenTheTaskGivesAString() {
        val hub = FirebaseComponentHub(0)
        hub.onComplete(Tasks.forResult<Any?>("token-1"))
        assertEquals("token-1", AnalyticsTracker.deviceToken)

        hub.onComplete(Tasks.forResult<Any?>(42))
        hub.onComplete(Tasks.forException(IllegalStateException()))
        assertEquals("token-1", AnalyticsTracker.deviceToken)
    }
}
