/*
 * Shares attribution between the analytics events and AppsFlyer through static members. getBundle
 * copies the utm map that DeepLinkTracker holds, and handleTaskResult forwards a push token.
 */
package app.attribution;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.evlemex.App;

import java.util.Map;

import app.analytics.DeepLinkTracker;

/**
 * The attribution data the analytics events carry, and the push token's way to AppsFlyer.
 */
public final class AppsFlyerData {
    /** Set once the signed-in user's e-mail was identified in this process. */
    public static boolean identified;

    /**
     * The utm parameters of DeepLinkTracker.utmParams as a Bundle, or null when there are none.
     */
    public static Bundle getBundle() {
        Map<?, ?> params = DeepLinkTracker.utmParams;
        if (params == null || params.isEmpty()) {
            return null;
        }

        Bundle bundle = new Bundle();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            // Keys go through String.valueOf, so a null key becomes "null". Values are cast, so
            // each must be a String or null.
            bundle.putString(String.valueOf(entry.getKey()), (String) entry.getValue());
        }
        return bundle;
    }

    /**
     * Hands the push token to AppsFlyer's uninstall measurement. The flag does not change that.
     */
    public static void handleTaskResult(String token, boolean flag) {
        // Uses App.context, which App.onCreate sets before it requests the token.
        AppsFlyerLib.getInstance().updateServerUninstallToken(App.context, token);
    }
}
