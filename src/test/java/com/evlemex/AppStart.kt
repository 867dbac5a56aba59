/*
 * Runs a full app start under Robolectric and reports the screen it ends on. startApp points
 * ApiConfig at a local MockWebServer that answers every request with the same success body, and
 * writes the given preferences. It then starts the manifest's launcher activity with the extras
 * and keeps starting whichever of the app's own activities the last one launched, idling the main
 * looper after each. The test method takes preferences and extras from system properties, prints
 * the final activity, the web view's last URL and the latest toast, and draws the window into a
 * PNG.
 */
package com.evlemex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.webkit.WebView
import android.widget.Toast
import api.ApiConfig
import com.evlemex.customViews.AdvancedWebView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The app's start under Robolectric, as its host would run it: the stored state is written, the
 * launcher activity from the manifest is started, each activity it starts is followed, and the
 * main looper runs. Run it with
 * `mvn -q test -Dtest=AppStart -Dstart.prefs=key=value,... -Dstart.extras=key=value,...`;
 * it prints what the screen holds and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val screen = startApp(pairs(System.getProperty("start.prefs")), pairs(System.getProperty("start.extras")))
        println("activity: ${screen.activity.javaClass.name}")
        screen.webView?.let { println("web view loaded: ${shadowOf(it).lastLoadedUrl}") }
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val root = screen.activity.window.decorView
        // maxOf with 1 keeps the bitmap at least 1×1, because createBitmap rejects a zero width or
        // height before the window has a size.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: target/start.png")
    }

    /**
     * Worked: "a=1,b=x=y,c" gives a→1 and b→x=y. Entries without '=' are dropped, only the first
     * '=' splits, and a null property gives an empty map.
     */
    private fun pairs(text: String?): Map<String, String> =
        text.orEmpty().split(',').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }

    class Screen(val activity: Activity, val webView: WebView?, val api: MockWebServer)

    companion object {
        /**
         * Starts the app with the given preferences ("true"/"false" are stored as booleans) and
         * launch intent extras; the REST API is a local server that accepts every event.
         */
        fun startApp(prefs: Map<String, String>, extras: Map<String, String> = emptyMap()): Screen {
            val api = MockWebServer()
            api.dispatcher = object : Dispatcher() {
                // Every path gets the same body, so each event the app sends counts as accepted.
                override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":0,"message":"ok"}""")
            }
            ApiConfig.baseUrl = api.url("/").toString()
            ApiConfig.webHost = "localhost"
            val edit = App.getPrefs().edit()
            prefs.forEach { (key, value) ->
                if (value == "true" || value == "false") edit.putBoolean(key, value.toBoolean()) else edit.putString(key, value)
            }
            // commit writes the values synchronously, so the first activity already reads them.
            edit.commit()

            val context = RuntimeEnvironment.getApplication()
            // The variable is nullable because it later takes nextStartedActivity, which is null
            // once an activity starts nothing.
            var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            extras.forEach { (key, value) -> intent!!.putExtra(key, value) }
            var activity: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                // setup takes the activity through create, start and resume until it is visible.
                activity = Robolectric.buildActivity(type, intent).setup().get()
                // Two seconds of looper time let delayed posts, such as timed page loads, run
                // before the next started activity is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                // the app's own activities are followed; system screens (the permission prompt) are not
                do intent = shadowOf(activity).nextStartedActivity while (intent != null && intent.component == null)
            }
            // The lookup is null when the final activity's layout has no R.id.webView view.
            return Screen(activity!!, activity.findViewById<AdvancedWebView?>(R.id.webView), api)
        }
    }
}
