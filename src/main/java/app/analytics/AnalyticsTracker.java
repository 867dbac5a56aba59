/*
 * Holds process-wide analytics values and sends Firebase screen-view events. logScreenView copies
 * every string from the AppsFlyer attribution bundle into the event. It then adds the language,
 * the AppsFlyer UID and the app version. When no bundle exists yet, it sets bundleMissing, a flag
 * the conversion handler also writes.
 */
package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evlemex.App;

import app.util.LanguageSettings;
import app.attribution.AppsFlyerData;

public final class AnalyticsTracker {
    public static String deviceToken;
    /**
     * Stays "0" until InstanceIdListener replaces it with the instance ID, "null" or "-1".
     */
    public static String firebaseAppInstanceId = "0";
    public static boolean bundleMissing;

    public static void logScreenView(String screenClass) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);

        BaseBundle dataObj = AppsFlyerData.getBundle();

        if (dataObj != null) {
            for (String key : dataObj.keySet()) {
                bundle.putString(key, dataObj.getString(key));
            }
        } else {
            bundleMissing = true;
        }

        // These keys are put after the attribution keys, so a bundle key named lang, af_id or
        // app_ver is overwritten here.
        bundle.putString("lang", LanguageSettings.getLanguageCode());
        bundle.putString("af_id", AppsFlyerLib.getInstance().getAppsFlyerUID(App.context));
        bundle.putString("app_ver", "1.252");

        FirebaseAnalytics.getInstance(App.context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
