/*
 * Keeps the app's chosen locale in static fields and applies it in two ways: wrapContext returns a
 * new context built from a copied configuration, while applyLocale rewrites the live configuration
 * of existing resources. Both also set the JVM default locale, so formatting elsewhere follows the
 * choice. With no choice made, both leave everything untouched.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the one chosen in the settings (currentLocale) or else the system's.
 */
public final class LocaleHelper {
    /** The system locale from before the app chose its own. */
    public static Locale defaultLocale;
    /** The locale the app chose, or null to follow the system. */
    public static Locale currentLocale;

    public static Locale getLocale() {
        // Falls back to Locale.getDefault(), which wrapContext and applyLocale overwrite with
        // currentLocale, so once a choice has been applied both branches give the same answer.
        return currentLocale != null ? currentLocale : Locale.getDefault();
    }

    /** A context whose resources use the app's locale. */
    public static Context wrapContext(Context base) {
        if (currentLocale == null) {
            return base;
        }
        Locale.setDefault(currentLocale);
        // Copies the configuration so the base context's own resources keep their locale; only the
        // returned context sees the change.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(currentLocale);
        return base.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context) {
        if (currentLocale == null) {
            return;
        }
        Locale.setDefault(currentLocale);
        Resources resources = context.getResources();
        // Unlike wrapContext, this edits the configuration object the resources already hold, so
        // every user of those resources sees the new locale after updateConfiguration.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(currentLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void applyToActivity(Activity activity) {
        applyLocale(activity);
    }
}
