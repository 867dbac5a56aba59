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
        String labels = App.getPrefs().getString("apfl_utm_labels", "");
        if (labels == null || labels.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + labels;
    }
}
