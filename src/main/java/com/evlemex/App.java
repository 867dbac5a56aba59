/*
 * Starts the process-wide services in onCreate. It first stores the application context and
 * preferences in statics, then initializes and starts AppsFlyer. Next it requests the analytics
 * app instance id and the push token with async listeners, and registers one local receiver for
 * the two attribution broadcasts. The statics let code without a context reach these.
 */
package com.evlemex;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.hilt.internal.GeneratedComponentManager;

import app.analytics.AppsFlyerConversionHandler;
import app.analytics.DeepLinkTracker;
import app.analytics.InstanceIdListener;
import com.evlemex.activities.MainWebViewActivity;
import app.firebase.FirebaseComponentHub;

/**
 * The application: holds the app context and the app's preferences for the code that has no
 * context of its own, and starts attribution and analytics.
 */
public class App extends Application implements GeneratedComponentManager<Object> {
    /** AppsFlyer dev key: a setting, empty here; set it before the app starts. */
    public static String appsFlyerDevKey = "";

    /**
     * Null until onCreate runs.
     */
    public static Context context;
    /** Set once AppsFlyer conversion data (or its failure) has arrived. */
    public static boolean analyticsInfoReady;
    /**
     * Set after start(), so true means AppsFlyer was both initialized and started.
     */
    public static boolean isInitAppsflyer;
    /** The resumed MainWebViewActivity, or null: told when analytics info is ready. */
    public static MainWebViewActivity currentActivity;
    /**
     * Private behind getPrefs, which returns null before onCreate.
     */
    private static SharedPreferences preferences;
    private AppComponent component;

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Set before any SDK starts, so callbacks reaching App.context or getPrefs find them.
        preferences = getSharedPreferences("app_prefs", MODE_PRIVATE);

        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        // AppsFlyer's init must come before start.
        appsFlyer.init(appsFlyerDevKey, new AppsFlyerConversionHandler(context), context);
        appsFlyer.start(this);
        isInitAppsflyer = true;

        // The task completes asynchronously; the listener gets the instance id later.
        FirebaseAnalytics.getInstance(this).getAppInstanceId()
                .addOnCompleteListener(new InstanceIdListener(context));
        // The push token goes to AppsFlyer's uninstall measurement.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener((OnCompleteListener) new FirebaseComponentHub(0));

        // Conversion data marks the attribution analytics as due; the next web screen sends them.
        // Analytics info ready lets the resumed MainWebViewActivity load its start URL.
        IntentFilter filter = new IntentFilter("analyticsAppsflyerConversionReceived");
        filter.addAction("analyticsInfoReady");
        // LocalBroadcastManager delivers only broadcasts sent in this process, and this receiver
        // stays registered for the life of the process.
        LocalBroadcastManager.getInstance(this).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves both actions, told apart by the intent action.
                switch (intent.getAction()) {
                    case "analyticsAppsflyerConversionReceived":
                        DeepLinkTracker.isNeedToSent = true;
                        break;
                    case "analyticsInfoReady":
                        // Skipped when no MainWebViewActivity is resumed.
                        if (currentActivity != null) {
                            currentActivity.scheduleLoad();
                        }
                        break;
                }
            }
        }, filter);
    }

    /** The app's one component, made on first use. */
    @Override
    public synchronized Object generatedComponent() {
        // synchronized makes concurrent first calls share one AppComponent.
        if (component == null) {
            component = new AppComponent();
        }
        return component;
    }

    /**
     * Returns the same instance every time after onCreate.
     */
    public static SharedPreferences getPrefs() {
        return preferences;
    }
}
