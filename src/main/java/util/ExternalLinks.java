/*
 * Hands a URL to whatever app the system picks for ACTION_VIEW; if no app can take it,
 * startActivity throws ActivityNotFoundException.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ExternalLinks {
    /** Opens the link in the app that handles it, outside this app. */
    public static void openExternal(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
