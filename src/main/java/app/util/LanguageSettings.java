/*
 * Picks the app's display language from a fixed list of supported options, preferring a saved
 * preference, then the device locale, then English. resolveLanguage returns a locale code checked
 * against the list, and getLanguageCode passes that code to LanguageOption.find and returns the
 * matching option's languageCode. The list is built once in the static initializer and exposed as
 * an unmodifiable view, so every lookup walks the same entries in the same order.
 */
package app.util;

import com.evlemex.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import model.LanguageOption;

public final class LanguageSettings {
  public static final List<LanguageOption> languages;

  /**
   * Read once when the class loads; resolveLanguage re-reads the preference into a local of the
   * same name, so this field has no effect on its result.
   */
  public static String savedLanguage = App.getPrefs().getString("app_language", "");

  public static String resolveLanguage() {
    String savedLanguage = App.getPrefs().getString("app_language", "");

    // A saved language only counts if it is one of the supported ones
    if (!savedLanguage.isEmpty()) {
      for (LanguageOption option : languages) {
        // The match ignores case but returns the saved string as stored, so a saved "zh" matches
        // the "ZH" entry and "zh" is returned.
        if (option.localeCode.equalsIgnoreCase(savedLanguage)) {
          return savedLanguage;
        }
      }
    }

    String deviceLanguage = Locale.getDefault().getLanguage();

    // A root or unset default locale gives an empty language, which is treated as English before
    // the list is searched.
    if (deviceLanguage.isEmpty()) {
      deviceLanguage = "en";
    }

    for (LanguageOption option : languages) {
      if (option.localeCode.equalsIgnoreCase(deviceLanguage)) {
        return deviceLanguage;
      }
    }
    // Reached when the device language is not in the list, for example a locale whose language
    // code has no entry.
    return "en";
  }

  public static String getLanguageCode() {
    LanguageOption option = LanguageOption.find(resolveLanguage(), languages);

    if (option != null) {
      // This is the option's languageCode, which may differ from the locale code that
      // resolveLanguage returned.
      return option.languageCode;
    }
    return "en";
  }

  static {
    // The capacity matches the 26 entries added below.
    List<LanguageOption> languageOptions = new ArrayList<>(26);

    languageOptions.add(new LanguageOption("English", "en", "en"));
    languageOptions.add(new LanguageOption("Русский", "ru", "ru"));
    languageOptions.add(new LanguageOption("Italiano", "it", "it"));
    languageOptions.add(new LanguageOption("Français", "fr", "fr"));
    languageOptions.add(new LanguageOption("Tiếng Việt", "vi", "vt"));
    languageOptions.add(new LanguageOption("中文", "ZH", "zh"));
    languageOptions.add(new LanguageOption("한국어", "ko", "ko"));
    languageOptions.add(new LanguageOption("Română", "ro", "ro"));
    languageOptions.add(new LanguageOption("ελληνικά", "el", "el"));
    languageOptions.add(new LanguageOption("Pilipinas", "phi", "fi"));
    languageOptions.add(new LanguageOption("Português", "pt", "pt"));
    languageOptions.add(new LanguageOption("Polski", "pl", "pl"));
    languageOptions.add(new LanguageOption("Thai", "th", "th"));
    languageOptions.add(new LanguageOption("العربية", "ar", "ar"));
    languageOptions.add(new LanguageOption("Türkçe", "tr", "tr"));
    languageOptions.add(new LanguageOption("فارسی", "fa", "fa"));
    languageOptions.add(new LanguageOption("Hrvatski", "hr", "hr"));
    languageOptions.add(new LanguageOption("বাংলা", "bn", "bn"));
    languageOptions.add(new LanguageOption("Español", "es", "es"));
    languageOptions.add(new LanguageOption("Indonesian", "in", "id"));
    languageOptions.add(new LanguageOption("Deutsch", "de", "de"));
    languageOptions.add(new LanguageOption("Malay", "ms", "ms"));
    languageOptions.add(new LanguageOption("日本語", "ja", "ja"));
    languageOptions.add(new LanguageOption("Српски", "sr", "sr"));
    languageOptions.add(new LanguageOption("हिन्दी", "hi", "hi"));
    languageOptions.add(new LanguageOption("Українська", "uk", "uk"));

    // Assigning the final field only here means callers can read the list but cannot add, remove
    // or reorder entries.
    languages = Collections.unmodifiableList(languageOptions);
  }
}
