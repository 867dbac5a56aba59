package appcompat;

import app.activities.WebViewNavigationClient;
import util.ExternalLinks;

/** The navigation client's posted action 12: a social link opened outside the app. */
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
        switch (index) {
            case 12:
                ExternalLinks.openExternal(((WebViewNavigationClient) target).activity, url);
                break;
        }
    }
}
