// Stand-in for Hilt's ActivityComponentManager: the component an activity is injected from (the
// application's, which the application makes once) and the activity's retained part.
package dagger.hilt.android.internal.managers;

import android.app.Activity;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public final class ActivityComponentManager implements GeneratedComponentManager<Object> {
    public final ActivityRetainedComponentManager activityRetainedComponentManager;
    private final Activity activity;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
        this.activityRetainedComponentManager = new ActivityRetainedComponentManager((ComponentActivity) activity);
    }

    @Override
    public Object generatedComponent() {
        // Gives the application's component on every call, where Hilt builds and caches an
        // activity component.
        return ((GeneratedComponentManager<?>) activity.getApplication()).generatedComponent();
    }
}
