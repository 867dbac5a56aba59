/*
 * Runs AppStart.startApp for two stored states and checks where the start ends. With only the
 * first-launch flag, the launcher stays on its intro route and has no web view. With a stored
 * REUSABLE account, token and language, the start moves on to WebViewActivity, which loads the
 * cabinet page with the token in its query. Each test shuts down the local server it was given.
 */
package com.evlemex

import api.ApiConfig
import com.evlemex.activities.MainActivity
import com.evlemex.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun withoutASessionTheLauncherShowsItsStartRoute() {
        val screen = AppStart.startApp(mapOf("app_first_launch" to "true"))
        val activity = screen.activity as MainActivity
        assertEquals("intro", activity.navHostFragment.navController.currentDestination?.route)
        assertNull(screen.webView)
        screen.api.shutdown()
    }

    @Test
    fun aStoredReusableAccountOpensTheCabinet() {
        val screen = AppStart.startApp(
            mapOf("app_first_launch" to "true", "account_type" to "REUSABLE", "account_token" to "t0k", "app_language" to "en"),
        )
        assertEquals(WebViewActivity::class.java, screen.activity.javaClass)
        assertEquals("https://${ApiConfig.webHost}/en/cabinet?token=t0k", shadowOf(screen.webView).lastLoadedUrl)
        screen.api.shutdown()
    }
}
