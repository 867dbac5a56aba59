// Stand-in for Hilt's ActivityComponentManager: the component an activity is injected from (the
// application's), made once, and the activity's retained part.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import hilt.ComponentSource;

public final class a_2 {
    public final c_2 d;
    private final Activity activity;
    private Object component;

    public a_2(Activity activity) {
        this.activity = activity;
        this.d = new c_2((ComponentActivity) activity);
    }

    public synchronized Object f() {
        if (component == null) {
            component = ((ComponentSource) activity.getApplication()).component();
        }
        return component;
    }
}
