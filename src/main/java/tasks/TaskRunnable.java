package tasks;

import app.activities.WebViewNavigationClient;
import util.ExternalLinks;

/** The navigation client's posted action 16: a Facebook link opened outside the app. */
public final class TaskRunnable implements Runnable {
    private final int index;
    private final Object target;
    private final String url;

    public TaskRunnable(int index, Object target, String url) {
        this.index = index;
        this.target = target;
        this.url = url;
    }

    @Override
    public void run() {
        switch (index) {
            case 16:
                ExternalLinks.openExternal(((WebViewNavigationClient) target).activity, url);
                break;
        }
    }
}
