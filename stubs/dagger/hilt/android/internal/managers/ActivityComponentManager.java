// Stand-in for Hilt's ActivityComponentManager: the component an activity is injected from (the
// application's), made once, and the activity's retained part.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityComponentManager implements GeneratedComponentManager<Object> {
    public final ActivityRetainedComponentManager activityRetainedComponentManager;
    private final Activity activity;
    private Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        this.activityRetainedComponentManager = new ActivityRetainedComponentManager((ComponentActivity) activity);
    }

    @Override
    public synchronized Object generatedComponent() {
        if (component == null) {
            component = ((GeneratedComponentManager<?>) activity.getApplication()).generatedComponent();
        }
        return component;
    }
}
