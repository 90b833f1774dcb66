/*
 * Checks LocaleUtils turning a stored language code into a Locale and into the name shown for the
 * entry.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The "language" setting (C3): the stored code picks the app's locale at start and names the
 * entry on the settings screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {

    @Test
    public void storedCodeGivesLocaleAndItsOwnName() {
        Context context = RuntimeEnvironment.getApplication();
        // No stored code keeps the system locale.
        assertNull(LocaleUtils.parseLocale(null));
        assertNull(LocaleUtils.parseLocale(""));
        assertEquals(new Locale("de"), LocaleUtils.parseLocale("de"));
        // An underscore splits language from country: zh_TW gives language zh and country TW.
        assertEquals(new Locale("zh", "TW"), LocaleUtils.parseLocale("zh_TW"));

        // The name is given in the language itself, and a null code gives the system-language
        // entry.
        assertEquals("Deutsch", LocaleUtils.getLanguageName(context, "de"));
        assertEquals("System language", LocaleUtils.getLanguageName(context, null));
    }
}
