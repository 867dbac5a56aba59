/*
 * Checks that AnalyticsWebInterface turns a page's event name and JSON parameters into an
 * analytics event and passes user properties through. It reads back what reached analytics through
 * events and userProperties.
 */
package analytics

import com.evlemex.App
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsWebInterfaceTest {
    @Test
    fun pageEventsAndUserPropertiesReachAnalytics() {
        val analytics = FirebaseAnalytics.getInstance(App.context)
        val page = AnalyticsWebInterface().apply { firebaseAnalytics = analytics }

        page.logEvent("deposit", """{"method":"card","amount":25,"rate":1.5,"saved":true}""")
        page.logEvent("open", "not json")
        page.setUserProperty("tier", "vip")

        // Destructuring takes the first two events in logging order; it does not check that there
        // are only two.
        val (deposit, open) = analytics.events
        assertEquals("deposit", deposit.name)
        assertEquals("card", deposit.params.getString("method"))
        assertEquals(25L, deposit.params.getLong("amount"))
        assertEquals(1.5, deposit.params.getDouble("rate"), 0.0)
        // The boolean "saved" is missing: only the string and number values become parameters,
        // with 25 kept as a long and 1.5 as a double.
        assertEquals(setOf("method", "amount", "rate"), deposit.params.keySet())
        assertEquals("open", open.name)
        assertTrue(open.params.isEmpty)
        assertEquals(mapOf("tier" to "vip"), analytics.userProperties)
    }
}
