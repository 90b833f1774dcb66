/*
 * Decides, when the app returns to the foreground, whether to start the configured back-to-front
 * activity, and tracks the visible activity through activity lifecycle callbacks.
 * onActivityStarted stores the activity, and any onActivityStopped clears it. onForeground runs a
 * chain of checks: a recent interruption stamp, the app-open unit id, the target activity class, a
 * current activity, then per-activity rules. Any failed check ends in the listener's onSkipped;
 * otherwise the activity is started with no transition animation. The per-activity rules read the
 * licence state, shared preferences, remote config, and the blacklist and whitelist held by the
 * ads manager.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import clean.lib.main.ui.activity.BackToFrontLandingActivity;

import com.safedk.android.utils.Logger;

import java.util.Iterator;

import ads.AdFormat;
import fileexplorer.activity.LandingActivity;
import app.core.Logger2;
import mediation.BackToFrontAppOpenable;
import app.remoteconfig.RemoteConfig;
import app.license.LicenseManager2;
import app.lifecycle.AdsManager;

/**
 * Monitor the application's background to foreground conversion and display
 * the back-to-front activity when conditions are met.
 */
public final class BackToFrontAppOpenAdController implements Application.ActivityLifecycleCallbacks, AdsAppStateController.ForegroundListener {

    public static final Logger2 logger = new Logger2("BackToFrontAppOpenAdController");

    @SuppressLint("StaticFieldLeak")
    public static volatile BackToFrontAppOpenAdController sInstance;

    /**
     * Optional; every skip path checks it for null before calling it.
     */
    public BackToFrontListener listener;
    public Activity currentActivity;

    /**
     * Set by AdManager.recordBackgroundTime(); coming to the foreground within 30 seconds of it skips the ad.
     */
    public volatile long lastBackgroundTime = 0;

    /**
     * Same double-checked locking as AdManager.getInstance.
     */
    public static BackToFrontAppOpenAdController getInstance() {
        if (sInstance == null) {
            synchronized (BackToFrontAppOpenAdController.class) {
                if (sInstance == null) {
                    sInstance = new BackToFrontAppOpenAdController();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        logger.debug("==> onActivityStarted: " + activity.getComponentName().getClassName());
        // Overwritten on every start, so after a screen change it holds the newest started
        // activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        logger.debug("==> onActivityStopped: " + activity.getComponentName().getClassName());
        // Cleared on any stop, whichever activity stopped; with nothing stored, onForeground
        // reaches the null check and skips.
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onForeground() {
        logger.debug("==> doOnAppGoForeground");

        // Example: a stamp at 100,000 ms and a foreground at 125,000 ms give 25,000, which is
        // under 30,000, so the return is skipped. The stamp is reset to 0, so only the first
        // return after an interruption is suppressed. With the stamp at 0 the difference is the
        // whole uptime, which exceeds 30 s unless the device booted less than 30 s ago.
        if (SystemClock.elapsedRealtime() - lastBackgroundTime < 30 * 1000) {
            lastBackgroundTime = 0;
            if (listener != null) {
                listener.onSkipped(currentActivity);
            }
            return;
        }


        // Assumes AdManager's adsConfig has been set.
        if (TextUtils.isEmpty(AdManager.getInstance().adsConfig.getAdUnitId(AdFormat.AppOpen))) {
            logger.debug("AppOpenAdUnitId is empty, do not show");
            if (listener != null) {
                listener.onSkipped(currentActivity);
            }
            return;
        }

        // A missing target class skips before the activity checks, which would otherwise start an
        // Intent with no component.
        if (AdManager.getInstance().adsConfig.backToFrontActivityClass == null) {
            logger.debug("backToFontActivityClass is null, do not show");
            if (listener != null) {
                listener.onSkipped(currentActivity);
            }
            return;
        }

        if (currentActivity == null) {
            logger.debug("currentActivity is null");
            if (listener != null) {
                listener.onSkipped(currentActivity);
            }
            return;
        }

        if (!shouldShowBackToFrontActivity(currentActivity)) {
            logger.debug("shouldShowBackToFrontActivity returns false, do not show");
            if (listener != null) {
                listener.onSkipped(currentActivity);
            }
            return;
        }

        logger.debug("Show backToFrontActivity, currentActivity: " + currentActivity.getComponentName().getClassName());
        // The activity is started from the visible activity; overridePendingTransition(0, 0) right
        // after startActivity removes the opening animation.
        final Intent intent = new Intent(currentActivity, AdManager.getInstance().adsConfig.backToFrontActivityClass);
        safeStartActivity(currentActivity, intent);
        currentActivity.overridePendingTransition(0, 0);
    }

    private static boolean shouldShowBackToFrontActivity(Activity activity) {
        // The cast requires the provider to be an AdsManager.ConfigProvider; any other provider
        // type throws ClassCastException here.
        AdsManager initializer = ((AdsManager.ConfigProvider) AdManager.getInstance().adConfigProvider).owner;

        // Premium users only see ads when explicitly enabled
        if (LicenseManager2.getInstance(initializer.appContext).hasProAccess()) {
            SharedPreferences preferences = initializer.appContext.getSharedPreferences("ad_config", 0);
            // Pro users go on only when show_ads_for_pro_users is true; the general
            // is_ads_disabled flag below still applies to them.
            if (preferences == null || !preferences.getBoolean("show_ads_for_pro_users", false)) {
                return false;
            }
        }

        SharedPreferences preferences = initializer.appContext.getSharedPreferences("ad_config", 0);
        if (preferences != null && preferences.getBoolean("is_ads_disabled", false)) {
            return false;
        }

        // The remote switch defaults to true, so a missing key leaves the feature on.
        if (!RemoteConfig.getInstance().getBoolean("ads", "IsAppOpenAdForBackToFrontEnabled", true)) {
            return false;
        }

        String className = activity.getComponentName().getClassName();
        // Matching is by class-name suffix, e.g. item "SettingsActivity" also matches
        // a.b.AdvancedSettingsActivity; the blacklist is checked first, so a match here wins even
        // for BackToFrontAppOpenable activities.
        for (Iterator iterator = initializer.appOpenBlacklist.iterator(); iterator.hasNext(); ) {
            String item = (String) iterator.next();
            if (className.endsWith(item)) {
                AdsManager.LOG.debug("topActivity in blacklist, item: " + item);
                return false;
            }
        }

        // Landing screens are always excluded, ahead of the interface and whitelist checks.
        if (activity instanceof LandingActivity || activity instanceof BackToFrontLandingActivity) {
            return false;
        }

        // Implementing the interface bypasses the whitelist; any other activity needs a suffix
        // match in the whitelist and otherwise gets false.
        if (activity instanceof BackToFrontAppOpenable) {
            AdsManager.LOG.debug("topActivity implements BackToFrontAppOpenable");
            return true;
        }

        for (Iterator iterator = initializer.appOpenWhitelist.iterator(); iterator.hasNext(); ) {
            String item = (String) iterator.next();
            if (className.endsWith(item)) {
                AdsManager.LOG.debug("topActivity in whitelist, item: " + item);
                return true;
            }
        }

        AdsManager.LOG.debug("topActivity not in whitelist, className: " + className);
        return false;
    }

    @Override
    public void onBackground() {
    }

    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored; the activity itself is not null-checked, so callers must pass
        // a live one.
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public interface BackToFrontListener {
        /** Told when the app came to the foreground and no back-to-front screen is shown. */
        void onSkipped(Activity currentActivity);
    }
}
