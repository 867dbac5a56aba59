/*
 * Appends query strings to URLs: either the utm labels kept in the app's shared preferences or any
 * query given.
 */
package urls;

import com.evlemex.App;

/**
 * Adds the stored utm labels to the pages the app opens.
 */
public class UrlHelper {
    public String build(String url) {
        return withUtmLabels(url);
    }

    /** The url with the stored "apfl_utm_labels" added to its query, when there are any. */
    public static String withUtmLabels(String url) {
        return withQuery(url, App.getPrefs().getString("apfl_utm_labels", ""));
    }

    /** The url with the query ("a=1&b=2") added to its own, when the query is not empty. */
    public static String withQuery(String url, String query) {
        if (query == null || query.isEmpty()) {
            return url;
        }
        // The separator is "&" when the url already holds a "?", else "?": with "a=1", "p" gives
        // "p?a=1" and "p?x=2" gives "p?x=2&a=1".
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
