package com.velvotra.core;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.util.UmpConsentManager;
import fileexplorer.activity.LandingActivity;
import fileexplorer.activity.StartFlowTest;

/** The launcher starts the ads; the ad networks give no fill, so no ad holds the user up. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void launchStartsAdsAndAnUnfilledInterstitialReportsItsFailure() {
        StartFlowTest.grantAllFilesAccess();
        Activity landing = Robolectric.buildActivity(LandingActivity.class).create().start()
                .postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AdManager ads = AdManager.getInstance();
        assertTrue(ads.loadingStarted);
        assertTrue(ads.initialized);
        assertFalse(ads.isInterstitialReady());
        assertNotNull(Shadows.shadowOf(landing).getNextStartedActivity());
        List<String> failures = new ArrayList<>();
        ads.showInterstitialAd(landing, "I_App_InitEngine", new AdManager.AdShowCallback() {
            @Override
            public void onAdFailedToShow(String error) {
                failures.add(String.valueOf(error));
            }
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, failures.size());
    }

    @Test
    public void consentFlowAnswersNotRequiredAndTheLaunchGoesOn() {
        StartFlowTest.grantAllFilesAccess();
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_config", Context.MODE_PRIVATE)
                .edit().putBoolean("is_test_ump_enabled", true).commit();
        // Every device has an Android id; the consent request sends its hash as the test device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1f00c0ffee0001");
        Activity landing = Robolectric.buildActivity(LandingActivity.class).create().start()
                .postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(UmpConsentManager.debugGeographyEnabled);
        assertNotNull(Shadows.shadowOf(landing).getNextStartedActivity());
    }
}
