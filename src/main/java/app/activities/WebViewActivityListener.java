package app.activities;

import com.evlemex.activities.WebViewActivity;

/**
 * Called at most once per activity, from WebViewCallback.onContextAvailable.
 */
public interface WebViewActivityListener {
    void onWebViewActivityReady(WebViewActivity activity);
}
