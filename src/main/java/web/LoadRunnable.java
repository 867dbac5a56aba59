/*
 * Wraps one of two MainWebViewActivity load calls, picked by the mode fixed at construction, as a
 * Runnable.
 */
package web;

import com.evlemex.activities.MainWebViewActivity;

/**
 * MainWebViewActivity's posted loads, chosen by mode: 0 is the 30 s fallback (the start URL, once);
 * 1 is a logged-in user's page, the returning user's login page.
 */
public final class LoadRunnable implements Runnable {
    private final MainWebViewActivity activity;
    private final int mode;

    public LoadRunnable(MainWebViewActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Any mode other than 0 or 1 does nothing; the activity stays referenced for as long as
        // the runnable is held.
        switch (mode) {
            case 0:
                activity.loadStartUrl();
                break;
            case 1:
                activity.loadPage(false);
                break;
        }
    }
}
