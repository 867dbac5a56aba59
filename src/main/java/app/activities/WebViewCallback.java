package app.activities;

import com.evlemex.activities.WebViewActivity;

import contextaware.ContextReadyListener;

public final class WebViewCallback implements ContextReadyListener {
    public final BaseWebViewActivity activity;

    public WebViewCallback(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        BaseWebViewActivity base = this.activity;
        if (base.injected) return;
        base.injected = true;
        ((WebViewActivityListener) base.component()).onWebViewActivityReady((WebViewActivity) base);
    }
}
