/*
 * Context-available listener that injects a BaseMainActivity at most once. The first call sets
 * injected and passes the activity, cast to MainActivity, to the generated component's
 * onActivityReady; later calls return early.
 */
package app.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.evlemex.activities.MainActivity;

public final class MainActivityCallback implements OnContextAvailableListener {
    public final BaseMainActivity activity;

    public MainActivityCallback(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(@NonNull Context context) {
        BaseMainActivity base = this.activity;
        if (base.injected) return;
        base.injected = true;
        ((MainActivityReadyListener) base.generatedComponent()).onActivityReady((MainActivity) base);
    }
}
