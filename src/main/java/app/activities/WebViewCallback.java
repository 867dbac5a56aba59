/*
 * Context-available listener that injects a BaseWebViewActivity at most once. The injected flag is
 * checked and set first, then the generated component, cast to WebViewActivityListener, receives
 * the activity as a WebViewActivity.
 */
package app.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.evlemex.activities.WebViewActivity;

public final class WebViewCallback implements OnContextAvailableListener {
    public final BaseWebViewActivity activity;

    public WebViewCallback(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(@NonNull Context context) {
        BaseWebViewActivity base = this.activity;
        if (base.injected) return;
        base.injected = true;
        ((WebViewActivityListener) base.generatedComponent()).onWebViewActivityReady((WebViewActivity) base);
    }
}
