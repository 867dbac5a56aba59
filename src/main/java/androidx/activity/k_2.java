/*
 * Runs one of two web-screen actions on whatever thread posts it, with the index choosing how the
 * untyped target is cast and used.
 */
package androidx.activity;

import app.activities.AnalyticsReceiver;
import app.activities.WebViewNavigationClient;
import app.util.PrefsUtils;

/**
 * The web screen's posted actions, chosen by index: 16 sends the attribution analytics unless
 * they went already; 17 stops loading a link that was handed to another app.
 */
public final class k_2 implements Runnable {
    private final Object target;
    private final int index;

    public k_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        // Index 16 needs an AnalyticsReceiver target and 17 a WebViewNavigationClient; other
        // indexes do nothing.
        switch (index) {
            case 16:
                // Sends only while the "attribution_send_to_server" preference reads false.
                if (!PrefsUtils.getBoolean("attribution_send_to_server")) {
                    ((AnalyticsReceiver) target).activity.viewModel.sendAnalytics();
                }
                break;
            case 17:
                ((WebViewNavigationClient) target).activity.webView.stopLoading();
                break;
        }
    }
}
