/*
 * Helpers for tests that run on Robolectric's main looper, where local broadcasts and App's posted
 * start-up work run only when the looper is idled.
 */
package app.analytics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evlemex.App
import org.robolectric.Shadows.shadowOf

/** Runs what is posted to the main looper (App's start, local broadcasts). */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** The actions of the local broadcasts sent from now on, in order. */
fun recordBroadcasts(vararg actions: String): List<String> {
    // Returns the live list that the receiver appends to. Broadcasts are delivered through the
    // main looper, so callers idle it before reading the list.
    val seen = mutableListOf<String>()
    LocalBroadcastManager.getInstance(App.context).registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            seen += intent.action!!
        }
    }, IntentFilter().apply { actions.forEach(::addAction) })
    return seen
}
