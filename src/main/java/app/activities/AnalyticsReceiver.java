/*
 * Broadcast receiver bound to one WebViewActivity. When an intent carries the action
 * "analyticsInfoReady" or "analyticsAppsflyerConversionReceived", it posts the matching runnable
 * to that activity's UI thread. It ignores intents with no action.
 */
package app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlemex.activities.WebViewActivity;

public final class AnalyticsReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE = 0;
    public final WebViewActivity activity;

    public AnalyticsReceiver(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Both action checks below rely on this guard, so a null intent or null action never
        // reaches equals.
        boolean hasAction = intent != null && intent.getAction() != null;

        if (hasAction && intent.getAction().equals("analyticsInfoReady")) {
            this.activity.runOnUiThread(new androidx.activity.k_2(this, 16));
        }

        if (hasAction && intent.getAction().equals("analyticsAppsflyerConversionReceived")) {
            this.activity.runOnUiThread(new androidx.activity.m_2(this, 15));
        }
    }
}
