package app.firebase

import app.analytics.AnalyticsTracker
import app.attribution.AppsFlyerData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.sessions.FirebaseSessionsRegistrar

/**
 * kind selects the branch in both create and onComplete, so one instance serves as a component
 * factory and as a task listener.
 */
class FirebaseComponentHub(val kind: Int) : ComponentFactory, OnCompleteListener<Any?> {

    /**
     * Only kinds 0 and 2 and the fallback use the container. Any kind other than 0, 1 or 2,
     * including negatives, falls through to FirebaseSessionsRegistrar.a.
     */
    override fun create(container: ComponentContainer): Any? = when (kind) {
        0 -> AbtRegistrar.a(container)
        1 -> UiExecutor.INSTANCE
        2 -> FirebaseSessionsRegistrar.f(container)
        else -> FirebaseSessionsRegistrar.a(container)
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> {
                try {
                    // A non-String result makes the cast throw ClassCastException. The catch
                    // absorbs it, so neither deviceToken nor AppsFlyerData is touched.
                    if (task.isSuccessful) {
                        if (task.result != null) {
                            val value = task.result as String
                            AnalyticsTracker.deviceToken = value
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
