/*
 * Appends the stored utm labels and then pendingParams to a URL: with labels "utm_source=ads" and
 * pendingParams "a=1", "p" becomes "p?utm_source=ads&a=1".
 */
package tracking;

import urls.UrlHelper;

/** The static twin of UrlHelper for MainWebViewActivity: the same utm labels, plus pendingParams. */
public final class UrlBuilder {
    /** Query parameters ("a=1&b=2") added to the next URL built, when set. */
    public static String pendingParams;

    public static String build(String url) {
        return UrlHelper.withQuery(UrlHelper.withUtmLabels(url), pendingParams);
    }
}
