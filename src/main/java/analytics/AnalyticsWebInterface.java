/*
 * Bridges page JavaScript to Firebase Analytics. logEvent turns its JSON parameter string into a
 * Bundle through bundleFromJson before logging, and setUserProperty passes its pair straight
 * through. Both use the public firebaseAnalytics field, which must be set before the page calls
 * either method.
 */
package analytics;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The web page's JavaScript interface: its analytics events and user properties go to Firebase
 * Analytics.
 */
public final class AnalyticsWebInterface {
    /**
     * Not assigned anywhere in this class, so its owner must fill it before any page call.
     */
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Logs the event with the JSON object's string and number values as parameters. Other values
     * are left out; params that are empty or not a JSON object give an event without parameters.
     */
    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        firebaseAnalytics.logEvent(name, bundleFromJson(jsonParams));
    }

    @JavascriptInterface
    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    private static Bundle bundleFromJson(String json) {
        Bundle bundle = new Bundle();
        if (json == null || json.isEmpty()) {
            return bundle;
        }

        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof String) {
                    bundle.putString(key, (String) value);
                } else if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                }
            }
        } catch (JSONException e) {
            // Malformed JSON gives an empty Bundle rather than a partly filled one.
            return new Bundle();
        }
        return bundle;
    }
}
