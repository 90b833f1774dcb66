/*
 * Checks which remote key a ConfigKey resolves to, given only which names exist remotely. Also
 * checks how ValueParser turns raw strings into booleans and millisecond times, returning the
 * caller's default for anything it cannot read. The fetch helper yields a key name rather than a
 * value, so each assertion names the key that won.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a namespaced config key finds its remote value, and how raw values fall back to the
 * caller's default.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigKeyRulesTest {

    /**
     * The set's contains method stands in for the remote lookup, so only the listed names exist;
     * the result is the winning key name, or null when none matches.
     */
    private static String fetch(ConfigKey key, boolean testMode, String... remoteKeys) {
        Set<String> present = new HashSet<>(Arrays.asList(remoteKeys));
        return ConfigValueFetcher.fetch(key, present::contains, false, testMode);
    }

    @Test
    public void namespacedKeyPrefersLocalizedAndTestValues() {
        ConfigKey key = new LocalizedConfigKey("ads", "pt", "BR", new String[]{"IsAppOpenAdEnabled"});
        assertEquals("ads_IsAppOpenAdEnabled_pt_BR",
                fetch(key, false, "ads_IsAppOpenAdEnabled", "ads_IsAppOpenAdEnabled_pt", "ads_IsAppOpenAdEnabled_pt_BR"));
        assertEquals("ads_IsAppOpenAdEnabled_pt", fetch(key, false, "ads_IsAppOpenAdEnabled", "ads_IsAppOpenAdEnabled_pt"));
        // The app_ key belongs to another namespace and is not picked.
        assertEquals("ads_IsAppOpenAdEnabled", fetch(key, false, "ads_IsAppOpenAdEnabled", "app_IsAppOpenAdEnabled"));
        // Test values count only in test mode
        assertEquals("ads_IsAppOpenAdEnabled", fetch(key, false, "test_ads_IsAppOpenAdEnabled", "ads_IsAppOpenAdEnabled"));
        assertEquals("test_ads_IsAppOpenAdEnabled", fetch(key, true, "test_ads_IsAppOpenAdEnabled", "ads_IsAppOpenAdEnabled"));
        // Nothing remote: the caller's default is used
        assertNull(fetch(key, true));
        // The bare name without the notify namespace does not match, so nothing is found even
        // though it exists remotely.
        assertNull(fetch(new ConfigKey("notify", new String[]{"IsNewsNotificationEnabled"}), false, "IsNewsNotificationEnabled"));
    }

    @Test
    public void rawValuesFallBackToTheDefault() {
        ValueParser parser = new ValueParser();
        assertTrue(parser.parseBoolean("null", true));
        // Surrounding spaces and letter case are ignored, so " FALSE " reads as false, while
        // "null" and "maybe" both give the default true.
        assertFalse(parser.parseBoolean(" FALSE ", true));
        assertTrue(parser.parseBoolean("maybe", true));
        // parseTime takes the default first. 30m is 30 × 60 × 1000 = 1,800,000 ms, 2d is
        // 172,800,000 ms, a bare number is already milliseconds, and unreadable text gives 5.
        assertEquals(30 * 60 * 1000L, parser.parseTime(5L, "30m"));
        assertEquals(2 * 24 * 60 * 60 * 1000L, parser.parseTime(5L, "2d"));
        assertEquals(1500L, parser.parseTime(5L, "1500"));
        assertEquals(5L, parser.parseTime(5L, "soon"));
    }
}
