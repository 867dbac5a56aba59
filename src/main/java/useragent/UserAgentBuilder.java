/*
 * Builds the WebView user agent from a string resource with "_252" appended.
 */
package useragent;

import android.content.Context;

import com.evlemex.R;

public final class UserAgentBuilder {
    /** The app's user agent with this version's suffix (1.252). */
    public static String build(Context context) {
        return context.getString(R.string.wv_user_agent) + "_252";
    }
}
