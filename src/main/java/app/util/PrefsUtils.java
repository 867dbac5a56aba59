/*
 * Thin wrappers over the app's shared preferences: a boolean read that defaults to false, and
 * string and boolean writes that commit synchronously before returning.
 */
package app.util;

import android.content.SharedPreferences;

import com.evlemex.App;

public final class PrefsUtils {
  public static boolean getBoolean(String name) {
    return App.getPrefs().getBoolean(name, false);
  }

  public static void putString(String name, String value) {
    SharedPreferences.Editor editor = App.getPrefs().edit();
    editor.putString(name, value);
    editor.commit();
  }

  public static void putBoolean(String name, boolean value) {
    SharedPreferences.Editor editor = App.getPrefs().edit();
    editor.putBoolean(name, value);
    editor.commit();
  }
}
