/*
 * Drives the app's ad setup through real launches of LandingActivity and MainActivity under
 * Robolectric, reading the AdManager singleton's state afterwards. One test checks that a launch
 * starts and initializes the ads, and that an interstitial with no fill reports a single failure
 * while the launch still moves on. Another puts a config into RemoteConfigClient's caches, then
 * checks the served unit ids and that only a late return to MainActivity opens the back-to-front
 * screen. The singleton and caches outlive each test, so the served-config test restores them in a
 * finally block.
 */
package com.velvotra.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.AdFormat;
import ads.mediation.AdsConfig;
import ads.util.UmpConsentManager;
import app.frc.RemoteConfigClient;
import app.remoteconfig.RemoteConfigHelper;
import clean.lib.main.ui.activity.BackToFrontLandingActivity;
import fileexplorer.activity.LandingActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.StartFlowTest;

/** The launcher starts the ads; the ad networks give no fill, so no ad holds the user up. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void deviceHasAnAndroidId() {
        // Every device has an Android id; the consent request sends its hash as the test device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1f00c0ffee0001");
    }

    @Test
    public void launchStartsAdsAndAnUnfilledInterstitialReportsItsFailure() {
        StartFlowTest.grantAllFilesAccess();
        Activity landing = Robolectric.buildActivity(LandingActivity.class).create().start()
                .postCreate(null).resume().get();
        // Five seconds of idle main looper lets the launch's posted and delayed work run before
        // AdManager is inspected.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.loadingStarted);
        assertTrue(ads.initialized);
        assertFalse(ads.isInterstitialReady());
        // The landing screen has already started another screen even though no interstitial is
        // ready.
        assertNotNull(Shadows.shadowOf(landing).getNextStartedActivity());
        List<String> failures = new ArrayList<>();
        // The callback only records the error text; null is stored as "null".
        ads.showInterstitialAd(landing, "I_App_InitEngine", new AdManager.AdShowCallback() {
            @Override
            public void onAdFailedToShow(String error) {
                failures.add(String.valueOf(error));
            }
        });
        // After a second of idling, the failure must have been reported exactly once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, failures.size());
    }

    /**
     * Ads switched on by a served config: each format asks for its own unit, and the process
     * lifecycle (its provider in the manifest) takes the returns to the app through the app-open
     * path: a return within 30 s skips it, a later one opens the back-to-front screen.
     */
    @Test
    public void returnsToTheAppGoThroughTheAppOpenPathWithTheServedUnits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers as the process starts, the process lifecycle's too.
        assertNotNull(app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".lifecycle-process"));
        // The settings value is a JSON object stored as a string inside the config, and the
        // whitelist is a JSON array string naming MainActivity.
        RemoteConfigClient.getInstance().fetchedCache.put(new ConfigContainer(new JSONObject()
                .put("ads_AdsSettings", new JSONObject().put("NativeAdUnitId", "native-unit")
                        .put("BannerAdUnitId", "banner-unit").put("AppOpenAdUnitId", "open-unit").toString())
                .put("ads_AppOpenAdWhitelist", "[\"MainActivity\"]"), 1));
        // The current config is saved so the finally block can put it back on the shared
        // AdManager.
        AdsConfig unserved = AdManager.getInstance().adsConfig;
        try {
            StartFlowTest.grantAllFilesAccess();
            // The fetched cache is filled first, so fetchAndActivate has served values to make
            // active. The finally block clears both the fetched and the activated caches.
            RemoteConfigHelper.fetchAndActivate();
            ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).setup();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            AdsConfig config = AdManager.getInstance().adsConfig;
            assertEquals("open-unit", config.getAdUnitId(AdFormat.AppOpen));
            assertEquals("banner-unit", config.getAdUnitId(AdFormat.Banner));
            assertEquals("native-unit", config.getAdUnitId(AdFormat.Native));

            // The ads were set up once in this process, on the Application of the test that ran
            // first; a device's one process has one Application, whose screens the controller follows.
            app.registerActivityLifecycleCallbacks(BackToFrontAppOpenAdController.getInstance());
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Landing is torn down so that only MainActivity is in play when the returns are
            // simulated.
            landing.pause().stop().destroy();
            // Two returns are simulated: the first after 1 s, the second after 31 s, one on each
            // side of the 30 s rule.
            for (int back = 0; back < 2; back++) {
                main.pause().stop();
                ShadowLooper.idleMainLooper(back == 0 ? 1 : 31, TimeUnit.SECONDS);
                // The started-activity queue is drained, so the check after resume sees only what
                // this return opened.
                while (Shadows.shadowOf(main.get()).getNextStartedActivity() != null) {
                    // Screens opened before this return.
                }
                main.start().resume();
                Intent opened = Shadows.shadowOf(main.get()).getNextStartedActivity();
                // The first return must open nothing. The second must open
                // BackToFrontLandingActivity.
                assertEquals(back == 0 ? null : BackToFrontLandingActivity.class.getName(),
                        opened == null ? null : opened.getComponent().getClassName());
            }
        } finally {
            // The caches and adsConfig are reset even when an assertion fails, so later tests in
            // the process start unserved.
            RemoteConfigClient.getInstance().fetchedCache.put(null);
            RemoteConfigClient.getInstance().activatedCache.put(null);
            AdManager.getInstance().adsConfig = unserved;
        }
    }

    @Test
    public void consentFlowAnswersNotRequiredAndTheLaunchGoesOn() {
        StartFlowTest.grantAllFilesAccess();
        // commit writes synchronously, so the flag is in place before LandingActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                .edit().putBoolean("is_test_ump_enabled", true).commit();
        Activity landing = Robolectric.buildActivity(LandingActivity.class).create().start()
                .postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The test preference has turned on UmpConsentManager's debug geography, and the next
        // assertion shows the launch still started its next screen.
        assertTrue(UmpConsentManager.debugGeographyEnabled);
        assertNotNull(Shadows.shadowOf(landing).getNextStartedActivity());
    }
}
