/*
 * Checks MainActivity's start decisions against a local API whose reply status each test can
 * change. launch builds the activity with an optional launchScreen extra and idles the looper.
 * route reads the current navigation destination. opened returns the class of the activity started
 * next and checks that the launcher finished exactly when it started one. The tests cover stored
 * sessions, legacy login flags, the first launch, the install event and the launchScreen extra.
 */
package com.evlemex.activities

import android.content.Intent
import android.view.View
import app.account.AccountRepository
import app.account.AccountType
import app.analytics.idleMain
import com.evlemex.App
import com.evlemex.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** MainActivity's start: MainViewModel's rules as the app's component makes it, and the routes. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The dispatcher reads this on every request, so assigning it changes the reply code from then
     * on.
     */
    private var status = 200
    /**
     * localApi starts the server and points ApiConfig.baseUrl at it when the test instance is
     * built, before any launch.
     */
    private val api = localApi().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(status).setBody("""{"code":0}""")
        }
    }
    private val prefs get() = App.getPrefs()
    private val account = AccountRepository()

    @After
    fun tearDown() {
        // no install event still on its way when the server goes
        waitFor { prefs.getBoolean("install_event_send", false) }
        api.shutdown()
    }

    private fun launch(screen: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("launchScreen", screen)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idleMain() }
    }

    private fun route(activity: MainActivity) = activity.navHostFragment.navController.currentDestination?.route

    /** The activity the launcher opened (it then finishes), or null when it stayed. */
    private fun opened(activity: MainActivity): String? =
        shadowOf(activity).nextStartedActivity?.component?.className.also { assertEquals(it != null, activity.isFinishing) }

    @Test
    fun aStoredSessionOpensTheWebScreenButDisposableAndDemoAreSignedOut() {
        // Each pass overwrites the saved account with the next type and launches again. DISPOSABLE
        // and DEMO open nothing and end signed out; every other type opens WebViewActivity and
        // stays signed in.
        for (type in AccountType.values()) {
            account.saveAccount("name", "login", type, "t0k")
            val signedOut = type == AccountType.DISPOSABLE || type == AccountType.DEMO
            assertEquals(type.name, WebViewActivity::class.java.name.takeUnless { signedOut }, opened(launch()))
            assertEquals(type.name, !signedOut, account.isLoggedIn())
        }
    }

    @Test
    fun withoutASessionTheOldLoginFlagsSaveOneAndOpenTheWebScreen() {
        for ((flag, type) in listOf("user_login" to AccountType.LEGACY, "skip_native_login_2" to AccountType.FORCE_WEBVIEW)) {
            // clear removes the previous pass's account. Storing install_event_send as true means
            // tearDown's wait holds from the start.
            prefs.edit().clear().putBoolean(flag, true).putBoolean("install_event_send", true).commit()
            assertEquals(flag, WebViewActivity::class.java.name, opened(launch()))
            assertEquals(flag, type, account.getAccountType())
        }
    }

    @Test
    fun theFirstLaunchOpensRegisterOnceAndLoadingEnds() {
        val first = launch()
        assertTrue(first.injected)
        assertEquals("register", route(first))
        assertTrue(prefs.getBoolean("app_first_launch", false))
        assertFalse(first.viewModel.loadingState.value)
        assertEquals(View.GONE, first.findViewById<View>(R.id.loading).visibility)
        // The second launch finds app_first_launch stored as true and goes to intro instead of
        // register.
        assertEquals("intro", route(launch()))
    }

    @Test
    fun theInstallEventIsSentOnceAndAgainAfterAFailure() {
        // Flow: a 500 reply leaves install_event_send stored as false. After switching to 200, the
        // next launch sends again and stores true. The third launch sends nothing, so exactly two
        // /events/install requests reach the server and no third arrives within 500 ms.
        status = 500
        launch()
        waitFor { prefs.contains("install_event_send") }
        assertFalse(prefs.getBoolean("install_event_send", true))
        status = 200
        launch()
        waitFor { prefs.getBoolean("install_event_send", false) }
        launch()
        repeat(2) { assertEquals("/events/install", api.takeRequest(1, TimeUnit.SECONDS)?.path) }
        assertNull(api.takeRequest(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun theLaunchScreenExtraChoosesTheRoute() {
        prefs.edit().putBoolean("app_first_launch", true).commit()
        // With the first launch already recorded, the extra alone chooses login or register.
        for (screen in listOf("login", "register")) assertEquals(screen, route(launch(screen)))
    }
}
