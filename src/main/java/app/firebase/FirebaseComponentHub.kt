package app.firebase

import app.analytics.AnalyticsTracker
import app.attribution.AppsFlyerData
import b3.e_2
import b3.o_2
import b3.u_2
import c3.n_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.util.concurrent.ScheduledExecutorService

/**
 * kind selects the branch in both b and onComplete, so one instance serves as a component factory
 * and as a task listener.
 */
class FirebaseComponentHub(val kind: Int) : e_2, OnCompleteListener<Any?> {

    /**
     * Only kinds 0 and 2 and the fallback use the container. Any kind other than 0, 1 or 2,
     * including negatives, falls through to FirebaseSessionsRegistrar.a.
     */
    override fun b(container: u_2): Any? = when (kind) {
        0 -> AbtRegistrar.a(container)
        1 -> {
            // The executor field is read but not used.
            val executor: o_2<ScheduledExecutorService> = ExecutorsRegistrar.a
            n_2.INSTANCE
        }
        2 -> FirebaseSessionsRegistrar.f(container)
        else -> FirebaseSessionsRegistrar.a(container)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                try {
                    // A non-String result makes the cast throw ClassCastException. The catch
                    // absorbs it, so neither screenName nor AppsFlyerData is touched.
                    if (task.isSuccessful) {
                        task.result as String?
                        if (task.result != null) {
                            val value = task.result as String
                            AnalyticsTracker.screenName = value
                            AppsFlyerData.handleTaskResult(value, false)
                        }
                    }
                } catch (e: Exception) {
                    e.message
                }
            }
            1 -> task.isSuccessful
            else -> task.isSuccessful
        }
    }
}
