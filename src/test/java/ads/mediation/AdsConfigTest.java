/*
 * Checks how AdsConfig picks an ad unit id for each AdFormat, using a config whose units are
 * simple strings. Most formats map straight to their own constructor argument. App-open is tested
 * on its own: it falls back to the AdMob unit when the primary unit is empty or when fallback is
 * forced.
 */
package ads.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import ads.AdFormat;

@RunWith(RobolectricTestRunner.class)
public class AdsConfigTest {

    /**
     * Fixes every constructor argument except the app-open unit, its AdMob fallback and the
     * always-fallback flag, which are the only inputs the app-open cases vary.
     */
    private static AdsConfig config(String appOpen, String appOpenFallback, boolean alwaysFallback) {
        return new AdsConfig("inter", "rewarded", "native", "banner", appOpen, appOpenFallback, alwaysFallback,
                null, "rewarded_inter", false, 500L, false, false, Collections.emptyMap(), "app");
    }

    @Test
    public void eachFormatGetsItsOwnAdUnit() {
        AdsConfig config = config("open", "open_admob", false);
        assertEquals("inter", config.getAdUnitId(AdFormat.Interstitial));
        assertEquals("rewarded", config.getAdUnitId(AdFormat.Rewarded));
        assertEquals("banner", config.getAdUnitId(AdFormat.Banner));
        assertEquals("native", config.getAdUnitId(AdFormat.Native));
        // The test expects no unit for rewarded interstitial, even though "rewarded_inter" is
        // passed to the constructor.
        assertNull(config.getAdUnitId(AdFormat.RewardedInterstitial));
    }

    @Test
    public void appOpenFallsBackToAdmobUnit() {
        assertEquals("open", config("open", "open_admob", false).getAdUnitId(AdFormat.AppOpen));
        // An empty app-open unit is enough to select the fallback "open_admob".
        assertEquals("open_admob", config("", "open_admob", false).getAdUnitId(AdFormat.AppOpen));
        // With alwaysFallback true, the fallback wins even though "open" is set.
        assertEquals("open_admob", config("open", "open_admob", true).getAdUnitId(AdFormat.AppOpen));
    }
}
