package tracking;

import urls.UrlHelper;

/** The static twin of UrlHelper for MainWebViewActivity: the same utm labels, plus pendingParams. */
public final class UrlBuilder {
    /** Query parameters ("a=1&b=2") added to the next URL built, when set. */
    public static String pendingParams;

    public static String build(String url) {
        String built = UrlHelper.withUtmLabels(url);
        if (pendingParams == null || pendingParams.isEmpty()) {
            return built;
        }
        return built + (built.contains("?") ? "&" : "?") + pendingParams;
    }
}
