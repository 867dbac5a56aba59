/*
 * Small text helpers: HTML to Spanned conversion, email validation against Android's built-in
 * address pattern, and length checks on trimmed text.
 */
package app.util;

import androidx.core.text.HtmlCompat;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Patterns;

public final class TextUtils {
  public static Spanned fromHtml(String paramText) {
    if (paramText != null && paramText.length() != 0) {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? HtmlCompat.fromHtml(paramText, HtmlCompat.FROM_HTML_MODE_LEGACY) : Html.fromHtml(paramText);
    }
    // Null or empty input yields an empty span instead of passing the text to an HTML parser.
    return new SpannableStringBuilder("");
  }

  public static boolean isValidEmail(String email) {
    if (email != null && !email.trim().equals("")) {
      return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    return false;
  }

  public static boolean isLongText(String text) {
    // Strictly more than 24 characters after trimming; null is never long.
    return text != null && text.trim().length() > 24;
  }

  public static boolean isShortText(String text) {
    // Fewer than 6 characters after trimming, so a blank string counts as short while null does
    // not.
    return text != null && text.trim().length() < 6;
  }
}
