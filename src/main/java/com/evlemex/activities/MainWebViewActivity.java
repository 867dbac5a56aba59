/*
 * Hosts a full-screen WebView that opens a start page once attribution and app instance data allow
 * it, and hands file-chooser results back to the page. onCreate configures the view, installs
 * MainChromeClient and MainWebViewClient, and then either calls loadStartUrl or posts a
 * LoadRunnable. scheduleLoad repeats the same test so the load can start later. The urlLoaded flag
 * is shared by onCreate, scheduleLoad and loadStartUrl, and each of them sets it before starting
 * or posting a load. loadPage itself does not check the flag. App.currentActivity is set on resume
 * and is cleared on pause or destroy only while it still points here.
 */
package com.evlemex.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appsflyer.AppsFlyerLib;
import com.evlemex.App;
import com.evlemex.R;
import com.evlemex.customViews.AdvancedWebView;

import actions.IndexedAction;

import app.analytics.AnalyticsTracker;
import app.util.PrefsUtils;

import dispatch.IndexedCallback;

import tracking.UrlBuilder;

import web.LoadRunnable;
import web.MainChromeClient;
import web.MainWebViewClient;

public class MainWebViewActivity extends AppCompatActivity {

    public static final int DEFAULT_INT = 0;

    public AdvancedWebView webView;
    public FrameLayout loadingView;
    /**
     * Once true, scheduleLoad and loadStartUrl return without loading, so a page started from one
     * path is not started again from another.
     */
    public boolean urlLoaded = false;

    public final ActivityResultLauncher<String> notificationPermissionLauncher;
    public String[] pendingPermissions = null;
    public PermissionRequest pendingPermissionRequest = null;

    public final ActivityResultLauncher<String> permissionLauncher;

    // Результат выбора файлов для загрузки в WebView.
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the file chooser's request code is handled here; any other result goes to super and
        // nothing else.
        if (requestCode == webView.fileChooserRequestCode) {
            Uri[] uris = null;
            // Any result other than RESULT_OK, or one with no intent, answers the pending callback
            // with null.
            if (resultCode == RESULT_OK && intent != null) {
                // A single-file callback takes precedence: it receives the intent's data URI and
                // is cleared, and the early return skips the shared reset at the end.
                ValueCallback<Uri> singleCallback = webView.singleFileCallback;
                if (singleCallback != null) {
                    singleCallback.onReceiveValue(intent.getData());
                    webView.singleFileCallback = null;
                    return;
                } else {
                    ValueCallback<Uri[]> multiCallback = webView.multiFileCallback;
                    String dataString;
                    // With neither callback set there is nothing to answer, and the method
                    // returns.
                    if (multiCallback == null) { return; }
                    try {
                        dataString = intent.getDataString();
                        // A single pick arrives as the data string, while a multi-select arrives
                        // as ClipData, so three picked files give a three-element array. If
                        // neither is present the callback gets null. If reading throws, the
                        // exception is swallowed and the callback gets the array as far as it was
                        // filled, or null.
                        if (dataString != null) {
                            uris = new Uri[]{Uri.parse(intent.getDataString())};
                        } else if (intent.getClipData() != null) {
                            uris = new Uri[intent.getClipData().getItemCount()];
                            for (int i = 0; i < uris.length; i++) {
                                uris[i] = intent.getClipData().getItemAt(i).getUri();
                            }
                        }
                    } catch (Exception unused) {
                    }
                    multiCallback.onReceiveValue(uris);
                }
            } else {
                ValueCallback<Uri> singleCallback = webView.singleFileCallback;
                if (singleCallback != null) {
                    singleCallback.onReceiveValue(null);
                    webView.singleFileCallback = null;
                    return;
                } else {
                    ValueCallback<Uri[]> multiCallback = webView.multiFileCallback;
                    if (multiCallback == null) { return; }
                    multiCallback.onReceiveValue(null);
                }
            }
            // Reached only after the multi-file callback has been answered, so the next chooser
            // does not find a stale callback.
            webView.multiFileCallback = null;
        }
    }

    public MainWebViewActivity() {
            // Both launchers are registered in the constructor because the Activity Result API
            // accepts registration only before the activity is STARTED; registering later throws.
            notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new IndexedCallback(15));
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new IndexedAction(9, this));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_web_view);

        // Keeps the screen on while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        webView = findViewById(R.id.web_view);
        loadingView = findViewById(R.id.loading);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        // The user agent is the string resource with "_219" appended.
        settings.setUserAgentString(App.context.getString(R.string.wv_user_agent) + "_219");

        webView.setWebChromeClient(new MainChromeClient(this));
        webView.setWebViewClient(new MainWebViewClient(this));

        // Logged-in users skip the attribution wait: urlLoaded is set first, then LoadRunnable
        // mode 1 runs after 1000 ms.
        if (App.getPrefs().getBoolean("user_login", false)) {
            if (!urlLoaded) {
                urlLoaded = true;
                new Handler(Looper.getMainLooper()).postDelayed(new LoadRunnable(this, 1), 1000);
            }
        } else {
            // The start URL loads right away only when the app instance id has arrived and attribution data
            // has either arrived in this process or been cached under "apfl_url_info". Otherwise
            // LoadRunnable mode 0 is posted after 30 seconds, and scheduleLoad can load it sooner.
            if (!"0".equals(AnalyticsTracker.firebaseAppInstanceId) && (App.analyticsInfoReady || !App.getPrefs().getString("apfl_url_info", "").isEmpty())) {
                loadStartUrl();
            } else {
                // Ждём данные атрибуции не дольше 30 секунд.
                new Handler(Looper.getMainLooper()).postDelayed(new LoadRunnable(this, 0), 30000);
            }
        }

        // The request is made only on API 33 (TIRAMISU) and later, where POST_NOTIFICATIONS is a
        // runtime permission. The "notifications_asked" flag is stored as soon as the request
        // launches, whatever the user answers, so the prompt appears at most once while that
        // preference persists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
                && !App.getPrefs().getBoolean("notifications_asked", false)) {
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            PrefsUtils.putBoolean("notifications_asked", true);
        }
    }

    @Override
    public final void onDestroy() {
        // The shared reference is cleared only if it still names this activity, so an activity
        // that resumed in the meantime keeps its entry.
        if (equals(App.currentActivity)) App.currentActivity = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (equals(App.currentActivity)) App.currentActivity = null;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        App.currentActivity = this;
    }

    /**
     * Repeats onCreate's load decision without the 30-second fallback. When neither the login flag
     * nor the instance-id-and-attribution condition holds, it does nothing.
     */
    public final void scheduleLoad() {
        if (App.getPrefs().getBoolean("user_login", false)) {
            if (!urlLoaded) {
                urlLoaded = true;
                new Handler(Looper.getMainLooper()).postDelayed(new LoadRunnable(this, 1), 1000);
            }
        } else {
            if (!"0".equals(AnalyticsTracker.firebaseAppInstanceId) && (App.analyticsInfoReady || !App.getPrefs().getString("apfl_url_info", "").isEmpty())) {
                loadStartUrl();
            }
        }
    }

    public final void loadStartUrl() {
        if (urlLoaded) return;
        urlLoaded = true;
        // A stored "app_first_launch" of true selects the register page. loadPage then clears that
        // flag, so later starts get the login page.
        loadPage(App.getPrefs().getBoolean("app_first_launch", false));
    }

    /**
     * Loads the register page or a returning user's login page, past the urlLoaded guard: a
     * logged-in user's page (LoadRunnable mode 1) is posted after urlLoaded was set.
     */
    public final void loadPage(boolean register) {
        String url;
        if (register) {
            url = "https://app.example/register";
            PrefsUtils.putBoolean("app_first_launch", false);
        } else {
            url = "https://app.example/login";
        }

        // The query is assembled in a fixed order: appsflyer_id, the cached attribution text
        // appended verbatim, then app_instance_id. For example, cached "a=1&b=2" gives
        // "?appsflyer_id=U&a=1&b=2&app_instance_id=I" before UrlBuilder.build runs.
        String startUrl = url + "?appsflyer_id=" + AppsFlyerLib.getInstance().getAppsFlyerUID(App.context);

        String apflUrlInfo = App.getPrefs().getString("apfl_url_info", "");
        if (!apflUrlInfo.isEmpty()) {
            startUrl += "&" + apflUrlInfo;
        }

        startUrl += "&app_instance_id=" + AnalyticsTracker.firebaseAppInstanceId;
        String finalUrl = UrlBuilder.build(startUrl);

        UrlBuilder.pendingParams = null;
        webView.loadUrl(finalUrl);
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the WebView's history first. Only when there is no page to go back to
        // does the default handling run, which finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
