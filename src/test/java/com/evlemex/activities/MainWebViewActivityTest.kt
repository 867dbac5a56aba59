/*
 * Checks MainWebViewActivity: the start URL it builds and when it loads it, the notification
 * prompt, App.currentActivity tracking, back navigation, file chooser results and camera requests
 * from the page. reset idles App's start, sets the analytics instance id to "iid", clears the
 * ready flag, the current activity and the pending URL params, and stores "a=1&b=2" under
 * apfl_url_info. Every expected URL is therefore the page path followed by the AppsFlyer UID,
 * those stored pairs and the instance id.
 */
package com.evlemex.activities

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsTracker
import app.analytics.idleMain
import com.appsflyer.AppsFlyerLib
import com.evlemex.App
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.UrlBuilder

@RunWith(RobolectricTestRunner::class)
class MainWebViewActivityTest {
    /**
     * The UID is read from AppsFlyerLib itself, so the expected URLs hold whatever id the library
     * returns under Robolectric.
     */
    private val uid get() = AppsFlyerLib.getInstance().getAppsFlyerUID(App.context)

    @Before
    fun reset() {
        idleMain()
        AnalyticsTracker.firebaseAppInstanceId = "iid"
        App.analyticsInfoReady = false
        App.currentActivity = null
        UrlBuilder.pendingParams = null
        App.getPrefs().edit().clear().putString("apfl_url_info", "a=1&b=2").commit()
    }

    /**
     * setup takes the activity through create, start and resume. The tests read it with get or
     * drive its later lifecycle through the returned controller.
     */
    private fun start() = Robolectric.buildActivity(MainWebViewActivity::class.java).setup()

    private fun loaded(activity: MainWebViewActivity): String? = shadowOf(activity.webView).lastLoadedUrl


    @Test
    fun firstLaunchOpensRegisterThenLaterLaunchesLogin() {
        App.getPrefs().edit().putBoolean("app_first_launch", true).commit()
        val first = start().get()
        // Worked: the first launch loads register with appsflyer_id first, then a=1&b=2, then
        // app_instance_id=iid. app_first_launch is then stored as false, so the next start loads
        // login.
        assertEquals("https://app.example/register?appsflyer_id=$uid&a=1&b=2&app_instance_id=iid", loaded(first))
        assertFalse(App.getPrefs().getBoolean("app_first_launch", true))

        assertEquals("https://app.example/login?appsflyer_id=$uid&a=1&b=2&app_instance_id=iid", loaded(start().get()))
    }

    @Test
    fun loggedInUserGetsLoginPageAfterOneSecond() {
        App.getPrefs().edit().putBoolean("user_login", true).commit()
        val activity = start().get()
        // With user_login set, nothing is loaded right after scheduleLoad; the login URL appears
        // only after one second of looper time.
        activity.scheduleLoad()
        assertNull(loaded(activity))
        idleFor(1000)
        assertEquals("https://app.example/login?appsflyer_id=$uid&a=1&b=2&app_instance_id=iid", loaded(activity))
    }

    @Test
    fun withoutInstanceIdWaitsForAnalyticsInfoAndLoadsOnce() {
        // With this instance id the start holds the load back. The analyticsInfoReady broadcast
        // then loads the URL with the new id. When the thirty-second fallback fires later, it
        // finds a URL already loaded and does not replace it, even though the id has changed
        // again.
        AnalyticsTracker.firebaseAppInstanceId = "0"
        val activity = start().get()
        assertNull(loaded(activity))

        AnalyticsTracker.firebaseAppInstanceId = "iid"
        App.analyticsInfoReady = true
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(Intent("analyticsInfoReady"))
        idleMain()
        val url = "https://app.example/login?appsflyer_id=$uid&a=1&b=2&app_instance_id=iid"
        assertEquals(url, loaded(activity))

        // The 30 s fallback finds the start URL loaded already.
        AnalyticsTracker.firebaseAppInstanceId = "other"
        idleFor(30_000)
        assertEquals(url, loaded(activity))
    }

    @Test
    fun withoutInstanceIdFallsBackAfterThirtySecondsAndLoadsOnce() {
        // Without the broadcast the load waits the full thirty seconds: nothing at 29 s, and at 30
        // s a URL carrying "0". A later broadcast does not load again.
        AnalyticsTracker.firebaseAppInstanceId = "0"
        val activity = start().get()
        idleFor(29_000)
        assertNull(loaded(activity))
        idleFor(1000)
        val url = "https://app.example/login?appsflyer_id=$uid&a=1&b=2&app_instance_id=0"
        assertEquals(url, loaded(activity))

        AnalyticsTracker.firebaseAppInstanceId = "iid"
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(Intent("analyticsInfoReady"))
        idleMain()
        assertEquals(url, loaded(activity))
    }

    @Test
    fun notificationsAskedOnce() {
        // The first start asks for POST_NOTIFICATIONS and the second asks for nothing, so the
        // request is remembered across activity instances.
        val first = start().get()
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(first).lastRequestedPermission.requestedPermissions)
        assertNull(shadowOf(start().get()).lastRequestedPermission)
    }

    @Test
    fun currentActivityKeptWhileResumedAndClearedOnlyByItsOwner() {
        // currentActivity follows resume and pause. Destroying an activity clears the field only
        // while it still points to that activity, so destroying the first while the second is
        // current keeps the second.
        val first = start()
        assertSame(first.get(), App.currentActivity)
        first.pause()
        assertNull(App.currentActivity)
        first.resume()
        val second = start()
        assertSame(second.get(), App.currentActivity)
        first.pause().stop().destroy()
        assertSame(second.get(), App.currentActivity)
        second.pause().stop().destroy()
        assertNull(App.currentActivity)
    }

    @Test
    fun finishedPageHidesLoadingAndBackWalksHistoryThenLeaves() {
        val activity = start().get()
        val startUrl = loaded(activity)
        // The shadow runs the client's page callbacks. After the following loadUrl the loading
        // view shows, and it is hidden only once the main looper runs.
        shadowOf(activity.webView).performSuccessfulPageLoadClientCallbacks()
        activity.webView.loadUrl("https://app.example/page")
        assertEquals(View.VISIBLE, activity.loadingView.visibility)
        idleMain()
        assertEquals(View.GONE, activity.loadingView.visibility)

        // With two history entries, the first back press steps to the start URL and the activity
        // stays. With no history left, the second press finishes it.
        shadowOf(activity.webView).pushEntryToHistory(startUrl)
        shadowOf(activity.webView).pushEntryToHistory("https://app.example/page")
        activity.onBackPressed()
        assertEquals(startUrl, activity.webView.originalUrl)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileChooserResultAnswersOnceAndCancelOrNoDataAnswersNull() {
        val activity = start().get()
        val answers = mutableListOf<List<Uri>?>()
        val callback = ValueCallback<Array<Uri>?> { answers += it?.toList() }
        // The request code comes from the web view, and onActivityResult uses it to route the
        // result to the stored callback.
        val code = activity.webView.fileChooserRequestCode
        val a = Uri.parse("content://files/a")
        val b = Uri.parse("content://files/b")
        val picks = Intent().apply { clipData = ClipData.newRawUri(null, a).apply { addItem(ClipData.Item(b)) } }

        // Three rounds: an OK result with two clip items answers [a, b], while a cancel and an OK
        // without data each answer null. The callback field is cleared after each answer, so a
        // callback is answered at most once.
        activity.webView.multiFileCallback = callback
        activity.onActivityResult(code, Activity.RESULT_OK, picks)
        assertNull(activity.webView.multiFileCallback)
        activity.webView.multiFileCallback = callback
        activity.onActivityResult(code, Activity.RESULT_CANCELED, null)
        activity.webView.multiFileCallback = callback
        activity.onActivityResult(code, Activity.RESULT_OK, null)
        assertEquals(listOf(listOf(a, b), null, null), answers)
        assertNull(activity.webView.multiFileCallback)
    }

    @Test
    fun aDeniedCameraDeniesThePagesVideoRequest() {
        // no notification prompt open: Android answers a second prompt at once with nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = start().get()
        var answer: List<String>? = null
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://app.example")
            override fun getResources() = arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { answer = resources.toList() }
            override fun deny() { answer = emptyList() }
        }
        // The page's camera request becomes a CAMERA prompt and stays unanswered until the result
        // arrives. A denial calls deny, which records an empty list here, and clears
        // pendingPermissionRequest.
        shadowOf(activity.webView).webChromeClient.onPermissionRequest(request)
        val prompt = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), prompt.requestedPermissions)
        assertNull(answer)
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(emptyList<String>(), answer)
        assertNull(activity.pendingPermissionRequest)
    }
}
