/*
 * Turns stored language codes into Locale objects and into names for a language list.
 * getLanguageName parses the code with parseLocale and falls back to the system-language string
 * when there is no code.
 */
package app.prefs;

import android.content.Context;

import fileexplorer.filemanager.ds.R;

import java.util.Locale;

/**
 * Language codes as the "language" preference stores them: a language ("de") or a language and
 * region joined by an underscore ("zh_TW"). No code means the system language.
 */
public final class LocaleUtils {

    /**
     * Returns null for no code, so the caller keeps the system locale.
     */
    public static Locale parseLocale(String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        // Only the first underscore splits the code: "zh_TW" becomes language "zh" and country
        // "TW", while "de" has none and becomes a language-only locale.
        int separator = code.indexOf('_');
        if (separator < 0) {
            return new Locale(code);
        }
        return new Locale(code.substring(0, separator), code.substring(separator + 1));
    }

    /**
     * The language's name in that language itself ("Deutsch", "中文 (台灣)"), so a user can find
     * their own language in any UI language. No code gives the "system language" entry.
     */
    public static String getLanguageName(Context context, String code) {
        Locale locale = parseLocale(code);
        if (locale == null) {
            return context.getString(R.string.language_system_default);
        }
        String name = locale.getDisplayName(locale);
        // Display names start in lower case in some languages; list entries start with a capital.
        return name.isEmpty() ? code : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
