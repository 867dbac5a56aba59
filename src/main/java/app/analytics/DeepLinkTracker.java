/*
 * Keeps the shared attribution state filled by the AppsFlyer handler: UTM parameters, the current
 * deep link and readiness flags. setDeepLink rewrites links on either of two tracked hosts into a
 * deposit path. isDepositLink tests the stored link for that word, and isValidValue filters
 * placeholder attribution values.
 */
package app.analytics;

import android.net.Uri;

import java.util.HashMap;
import java.util.Set;

import textutil.BuilderUtils;

public final class DeepLinkTracker {
    public static HashMap utmParams;
    public static String deepLink;
    public static boolean utmReady = false;
    /** Set when AppsFlyer conversion data arrives; the next WebViewActivity clears it and sends. */
    public static boolean isNeedToSent;

    public static boolean isDepositLink() {
        if (deepLink != null && !deepLink.isEmpty()) {
            // Any link containing "deposit" anywhere counts, not only paths built by setDeepLink.
            return deepLink.contains("deposit");
        }

        return false;
    }

    public static boolean isValidValue(String value) {
        // The comparisons ignore case, so "NULL" and "Undefined" are rejected too, as are strings
        // of only whitespace.
        return value != null && !value.trim().isEmpty() && !value.equalsIgnoreCase("null") && !value.equalsIgnoreCase("undefined");
    }

    public static void setDeepLink(String deepLinkUrl) {
        // tracked one-links become a "deposit" path carrying their non-empty query parameters
        if (deepLinkUrl != null && (deepLinkUrl.contains("alpha-links.example") || deepLinkUrl.contains("beta-links.example"))) {
            Uri oneLink = Uri.parse(deepLinkUrl);
            Set<String> queryKeys = oneLink.getQueryParameterNames();

            String path = "deposit";

            // The first kept pair gets "?" and later pairs get "&"; for example, ?a=1&b=&c=3 gives
            // deposit?a=1&c=3.
            if (queryKeys != null && !queryKeys.isEmpty()) {
                for (String key : queryKeys) {
                    String value = oneLink.getQueryParameter(key);

                    if (value != null && !value.isEmpty()) {
                        path = BuilderUtils.create(path)
                                .append(path.contains("?") ? "&" : "?")
                                .append(key)
                                .append("=")
                                .append(value)
                                .toString();
                    }
                }
            }

            deepLink = path;
        } else {
            // Other URLs, and null, are stored unchanged.
            deepLink = deepLinkUrl;
        }
    }
}
