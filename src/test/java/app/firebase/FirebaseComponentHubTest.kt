package app.firebase

import android.content.Context
import app.analytics.AnalyticsTracker
import com.evlemex.App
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
        assertEquals("token-1", AnalyticsTracker.screenName)
        // handed to AppsFlyer's uninstall measurement, which keeps it in its own preferences
        val appsFlyerPrefs = App.context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE)
        assertEquals("token-1", appsFlyerPrefs.getString("afUninstallToken", null))

        hub.onComplete(Tasks.forResult<Any?>(42))
        hub.onComplete(Tasks.forException(IllegalStateException()))
        assertEquals("token-1", AnalyticsTracker.screenName)
    }
}
