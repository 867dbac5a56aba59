package app.activities;

import com.evlemex.activities.MainActivity;

import contextaware.ContextReadyListener;

public final class MainActivityCallback implements ContextReadyListener {
    public final BaseMainActivity activity;

    public MainActivityCallback(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReady() {
        BaseMainActivity base = this.activity;
        if (base.injected) return;
        base.injected = true;
        ((MainActivityReadyListener) base.component()).onActivityReady((MainActivity) base);
    }
}
