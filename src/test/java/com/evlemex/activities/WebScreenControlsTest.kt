/*
 * Checks WebViewActivity's controls after the shared reset: back handling, file chooser results,
 * cookie flushing on pause, and the hand-over to MainActivity when the session is gone on resume.
 * Each test opens the screen over a stored account type, some with the token "T".
 */
package com.evlemex.activities

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.webkit.RoboCookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import com.evlemex.App
import com.evlemex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCookieManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class WebScreenControlsTest {
    @Before
    fun reset() = resetWebScreenState()

    @Test
    fun backGoesThroughHistoryThenTheDepositReturnThenExitsOnADoublePress() {
        // Order of back presses: with history, a press calls goBack once. Without history and with
        // returnToDeposit set, a press loads the cabinet page. The next press shows the exit
        // toast. After two seconds that window has passed, so the following press does not finish
        // the activity, and the one after it does.
        val activity = openWebScreen("account_type" to "REUSABLE", "account_token" to "T").get()
        val web = shadowOf(activity.webView)
        web.setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        web.setCanGoBack(false)
        activity.returnToDeposit = true
        activity.onBackPressed()
        assertEquals("$WEB/en/cabinet?token=T", web.lastLoadedUrl)
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.press_exit), ShadowToast.getTextOfLatestToast())
        idleFor(2000)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fileChooserPicksReachThePage() {
        val activity = openWebScreen("account_type" to "REUSABLE").get()
        val page = shadowOf(activity.webView).webChromeClient
        // answer replies to the request code of the latest activity started for a result, the way
        // the system returns a picker's result.
        fun answer(result: Int, data: Intent?) =
            shadowOf(activity).run { callOnActivityResult(nextStartedActivityForResult.requestCode, result, data) }
        val params = object : FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        val a = Uri.parse("content://files/a")
        val b = Uri.parse("content://files/b")
        val picks = mutableListOf<List<Uri>?>()
        val several = ClipData.newRawUri(null, a).apply { addItem(ClipData.Item(b)) }
        // Four rounds, each with a new callback: a single data URI gives [a], two clip items give
        // [a, b], and a cancel or an OK without data gives null. The multi-file callback is
        // cleared at the end.
        for ((result, data) in listOf(Activity.RESULT_OK to Intent().setData(a),
                Activity.RESULT_OK to Intent().apply { clipData = several }, Activity.RESULT_CANCELED to null,
                Activity.RESULT_OK to null)) {
            page.onShowFileChooser(activity.webView, { picks += it?.toList() }, params)
            answer(result, data)
        }
        assertEquals(listOf(listOf(a), listOf(a, b), null, null), picks)
        assertNull(activity.webView.multiFileCallback)

        var single: Uri? = null
        // openFileChooser is called by reflection with three arguments. It takes the single-file
        // path, whose answer arrives through singleFileCallback, and that callback is then
        // cleared.
        page.javaClass.getMethod("openFileChooser", ValueCallback::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(page, ValueCallback<Uri> { single = it }, "image/*", "")
        answer(Activity.RESULT_OK, Intent().setData(b))
        assertEquals(b, single)
        assertNull(activity.webView.singleFileCallback)
    }

    @Test
    fun cookiesAreFlushedOnPause() {
        var flushes = 0
        // ShadowCookieManager's static cookieManager is replaced by one that counts flush calls,
        // so pausing must flush exactly once.
        ReflectionHelpers.setStaticField(ShadowCookieManager::class.java, "cookieManager",
            object : RoboCookieManager() { override fun flush() { flushes++ } })
        openWebScreen("account_type" to "REUSABLE").pause()
        assertEquals(1, flushes)
    }

    @Test
    fun resumingWithoutASessionHandsOverToTheLauncher() {
        val screen = openWebScreen("account_type" to "REUSABLE")
        // Removing account_type after the start means the next resume finds no session. The screen
        // then starts MainActivity with launchScreen "intro" and finishes.
        App.getPrefs().edit().remove("account_type").commit()
        screen.pause().resume()
        val next = shadowOf(screen.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name to "intro", next.component?.className to next.getStringExtra("launchScreen"))
        assertTrue(screen.get().isFinishing)
    }
}
