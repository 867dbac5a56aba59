/*
 * Holds one language's name and two codes as immutable public fields, and looks an option up in a
 * list by locale code.
 */
package model;

import java.util.List;

/**
 * A supported language: its display name, the locale code it is picked by and the code the web
 * pages use in their URLs.
 */
public final class LanguageOption {
    public final String name;
    public final String localeCode;
    public final String languageCode;

    public LanguageOption(String name, String localeCode, String languageCode) {
        this.name = name;
        this.localeCode = localeCode;
        this.languageCode = languageCode;
    }

    /**
     * The option whose locale code equals the given one exactly (letter case included), or null.
     */
    public static LanguageOption find(String localeCode, List<LanguageOption> options) {
        // A linear scan: with duplicate locale codes the earlier option wins, an empty list yields
        // null, and an option with a null localeCode throws NullPointerException when reached.
        for (LanguageOption option : options) {
            if (option.localeCode.equals(localeCode)) {
                return option;
            }
        }
        return null;
    }
}
