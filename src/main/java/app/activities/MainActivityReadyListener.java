package app.activities;

import com.evlemex.activities.MainActivity;

/**
 * Called at most once per activity, from MainActivityCallback.onContextAvailable.
 */
public interface MainActivityReadyListener {
    void onActivityReady(MainActivity activity);
}
