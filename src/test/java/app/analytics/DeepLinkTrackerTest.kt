/*
 * Checks how DeepLinkTracker.setDeepLink rewrites incoming links, how isDepositLink reads the
 * stored link and which attribution values isValidValue rejects.
 */
package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTrackerTest {
    @Test
    fun trackedOneLinkBecomesADepositPathWithItsNonEmptyParameters() {
        // A tracked link becomes "deposit" plus only its non-empty query parameters, in their
        // original order. "empty=" is dropped, giving deposit?code=A1&ref=7.
        DeepLinkTracker.setDeepLink("https://go.alpha-links.example/x?code=A1&empty=&ref=7")
        assertEquals("deposit?code=A1&ref=7", DeepLinkTracker.deepLink)
        assertTrue(DeepLinkTracker.isDepositLink())

        // A tracked link without a query becomes bare "deposit".
        DeepLinkTracker.setDeepLink("https://beta-links.example/y")
        assertEquals("deposit", DeepLinkTracker.deepLink)
    }

    @Test
    fun otherLinksAreKeptAsTheyAreAndNullClears() {
        DeepLinkTracker.setDeepLink("https://site.example/promo?a=1")
        assertEquals("https://site.example/promo?a=1", DeepLinkTracker.deepLink)
        assertFalse(DeepLinkTracker.isDepositLink())

        DeepLinkTracker.setDeepLink(null)
        assertNull(DeepLinkTracker.deepLink)
        assertFalse(DeepLinkTracker.isDepositLink())
        // An empty deep link is not a deposit link either.
        DeepLinkTracker.deepLink = ""
        assertFalse(DeepLinkTracker.isDepositLink())
    }

    @Test
    fun isValidValue() {
        assertTrue(DeepLinkTracker.isValidValue("google"))
        // invalid.toString() labels each failure, printing "null" for the null case.
        for (invalid in listOf(null, "", "  ", "null", "NULL", "undefined", "Undefined")) {
            assertFalse(invalid.toString(), DeepLinkTracker.isValidValue(invalid))
        }
    }
}
