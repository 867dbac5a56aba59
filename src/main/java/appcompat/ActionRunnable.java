/*
 * Opens a URL outside the app for two posted indexes, using the navigation client's activity as
 * the context.
 */
package appcompat;

import app.activities.WebViewNavigationClient;
import util.ExternalLinks;

/**
 * The navigation client's posted actions, chosen by index: 12 (a social link) and 16 (a Facebook
 * link) open the link outside the app.
 */
public final class ActionRunnable implements Runnable {
    private final int index;
    private final Object target;
    private final String url;

    public ActionRunnable(int index, Object target, String url) {
        this.index = index;
        this.target = target;
        this.url = url;
    }

    @Override
    public void run() {
        // Both indexes need a WebViewNavigationClient target; any other index does nothing.
        switch (index) {
            case 12:
            case 16:
                ExternalLinks.openExternal(((WebViewNavigationClient) target).activity, url);
                break;
        }
    }
}
