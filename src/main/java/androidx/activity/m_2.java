/*
 * Runs web-screen actions chosen by index against an untyped target, reusing k_2 for the analytics
 * send.
 */
package androidx.activity;

import android.view.View;

import app.activities.WebViewNavigationClient;

/**
 * The web screen's posted actions, chosen by index: 15 sends the attribution analytics once the
 * conversion data arrived (as k_2's 16); 16 hides the progress overlay.
 */
public final class m_2 implements Runnable {
    private final Object target;
    private final int index;

    public m_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 15:
                // Runs k_2 directly on this thread, so the target must be an AnalyticsReceiver and
                // the same preference check applies.
                new k_2(target, 16).run();
                break;
            case 16:
                ((WebViewNavigationClient) target).activity.progressContainer.setVisibility(View.GONE);
                break;
        }
    }
}
