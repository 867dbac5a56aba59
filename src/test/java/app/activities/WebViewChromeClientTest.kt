/*
 * Exercises the WebChromeClient that WebViewActivity installs on its webView. For new windows, it
 * fakes pages with a fixed focused link and checks which links start an outside activity, which
 * are dropped and which load in the new view. For permissions, it feeds fake PermissionRequests
 * and checks that only video capture is granted, after a camera prompt when CAMERA is not yet
 * held.
 */
package app.activities

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.PermissionRequest
import android.webkit.WebView
import com.evlemex.activities.WEB
import com.evlemex.activities.WebViewActivity
import com.evlemex.activities.openWebScreen
import com.evlemex.activities.resetWebScreenState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewChromeClientTest {
    private lateinit var activity: WebViewActivity
    private val client get() = shadowOf(activity.webView).webChromeClient

    @Before
    fun setUp() {
        resetWebScreenState()
        activity = openWebScreen("account_type" to "REUSABLE").get()
    }

    /** A page whose focused link is [href], as the browser engine reports it. */
    private fun pageWith(href: String) = object : WebView(activity) {
        override fun getHandler() = Handler(Looper.getMainLooper())
        override fun requestFocusNodeHref(message: Message?) = message!!.data.putString("url", href)
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only activities started
     * since the last one; null means none.
     */
    private fun opened() = shadowOf(activity).nextStartedActivity?.dataString

    @Test
    fun aNewWindowOpensItsLink() {
        client.onCreateWindow(pageWith("$WEB/doc.pdf"), false, true, null)
        assertEquals("$WEB/doc.pdf", opened())
        val telegram = pageWith("tg://resolve?domain=evl")
        client.onCreateWindow(telegram, false, true, null)
        val other = pageWith("$WEB/en/news")
        client.onCreateWindow(other, false, true, null)
        // Neither the tg: link nor the second site page started an activity.
        assertNull(opened())
        assertNull(shadowOf(telegram).lastLoadedUrl)
        assertEquals("$WEB/en/news", shadowOf(other).lastLoadedUrl)
        activity.webView.loadUrl("$WEB/en/cabinet")
        // With the main webView passed as the page, the link opened outside is its loaded URL.
        client.onCreateWindow(activity.webView, false, true, null)
        assertEquals("$WEB/en/cabinet", opened())
    }

    private class PageRequest(private vararg val asked: String) : PermissionRequest() {
        /**
         * Null until grant or deny is called; deny records an empty list, so a denial can be told
         * apart from no answer yet.
         */
        var answer: List<String>? = null
        override fun getOrigin(): Uri = Uri.parse(WEB)
        override fun getResources() = arrayOf(*asked)
        override fun grant(resources: Array<String>) { answer = resources.toList() }
        override fun deny() { answer = emptyList() }
    }

    @Test
    fun thePageGetsTheCameraForVideoCaptureOnly() {
        val audio = PageRequest(PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        client.onPermissionRequest(audio)
        assertEquals(emptyList<String>(), audio.answer)

        val asked = PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE)
        client.onPermissionRequest(asked)
        val prompt = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), prompt.requestedPermissions)
        // Until the permission result arrives, the page's request stays unanswered.
        assertNull(asked.answer)
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The audio part was dropped: only video capture is granted.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), asked.answer)

        // With CAMERA already held, no prompt is shown and the grant is immediate.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val granted = PageRequest(PermissionRequest.RESOURCE_VIDEO_CAPTURE)
        client.onPermissionRequest(granted)
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted.answer)
    }
}
