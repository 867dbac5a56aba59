/*
 * Hides MainWebViewActivity's loading overlay each time WebView reports a page finished.
 */
package web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlemex.activities.MainWebViewActivity;

/** MainWebViewActivity's web client: the loading overlay goes once a page has finished. */
public final class MainWebViewClient extends WebViewClient {
    public final MainWebViewActivity activity;

    public MainWebViewClient(MainWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // WebViewClient callbacks run on the UI thread, so the view can be changed here directly;
        // nothing in this class shows the overlay again.
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
