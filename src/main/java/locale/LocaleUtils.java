/*
 * Reads the device's first locale and its default time zone, and turns them into the forms the
 * push topics use.
 */
package locale;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Region, language and time zone of the device as the push topics name them.
 */
public final class LocaleUtils {

    /**
     * The given region, or the country of the device's locale when none is known.
     */
    public static String resolveRegion(Context context, String originRegion) {
        if (!TextUtils.isEmpty(originRegion)) {
            return originRegion;
        }
        // Only the first locale in the list counts, and its country is lowered, so en-US gives
        // "us".
        return context.getResources().getConfiguration().getLocales().get(0).getCountry().toLowerCase(Locale.ROOT);
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    /**
     * The time zone id with its slashes as underscores, since topic names take no slash.
     */
    public static String getTimezone() {
        // For example, America/New_York becomes America_New_York.
        return TimeZone.getDefault().getID().replace('/', '_');
    }
}
