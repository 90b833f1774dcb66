/*
 * Drives the ads consent flow through the User Messaging Platform SDK. handleUmp decides whether a
 * cached status lets the caller continue at once; otherwise it waits on requestUmp. requestUmp
 * asks the SDK for fresh consent info and posts a 10-second timeout on the main looper. One
 * TimeoutState is shared with the success listener, which checks it before calling back.
 */
package ads.util;

import util.ConsentStatusMapper;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.HashSet;

import app.briroria.DispatchTask;
import app.core.Logger2;
import ads.mediation.AdsUtils;
import app.patterns.ResultCallback;

/**
 * UMP 同意流程处理
 */
public final class UmpConsentManager {

    public static final Logger2 logger = new Logger2("AdsUmp");
    public static final HashSet<String> eeaCountryCodes = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "CZ", "CY", "DK", "DE", "EE", "EL", "ES", "FI", "FR", "HR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SI", "SK", "SE", "UK"
    ));
    /**
     * When true, requestUmp makes the SDK treat this device as an EEA test device, identified by
     * its hashed Android ID.
     */
    public static boolean debugGeographyEnabled = false;

    public static Boolean cachedFlag = null;

    /**
     * 处理UMP逻辑
     *
     * @param activity Activity
     */
    public static void handleUmp(Activity activity, UmpCompleteCallback onComplete) {
        SharedPreferences spf = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        // Null if the preferences object is null or nothing has been cached yet; both leave the
        // status at 1.
        String savedStatus = spf == null ? null : spf.getString("last_consent_status", null);
        // 状态值：1 未知，2 无需同意，3 需要同意，4 已同意
        int lastConsentStatus = 1;
        // Only the three names below change the value; an empty or unrecognized name keeps 1.
        if (!TextUtils.isEmpty(savedStatus)) {
            switch (savedStatus) {
                case "Required":
                    lastConsentStatus = 3;
                    break;
                case "Obtained":
                    lastConsentStatus = 4;
                    break;
                case "NotRequired":
                    lastConsentStatus = 2;
                    break;
                default:
                    break;
            }
        }
        boolean enabled = false;
        SharedPreferences configSpf = activity.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE);
        if (configSpf != null) {
            // Opt-in flag, false unless stored as true, that allows the cached status to be
            // trusted.
            enabled = configSpf.getBoolean("use_last_consent_status_enabled", false);
        }
        logger.debug("==> handleUmp, lastConsentStatus: " + ConsentStatusMapper.consentStatusName(lastConsentStatus)
                + ", shouldUseLastConsentStatus: " + enabled);
        // Fast path example: the flag is true and the cache holds "Obtained", giving 4, so
        // onComplete fires now and requestUmp runs with null callbacks just to refresh the cache.
        // A cached "Required" (3) or unknown (1) falls through and waits for the network.
        if (enabled && (lastConsentStatus == 2 || lastConsentStatus == 4)) {
            logger.debug("UseLastConsentStatusEnabled is true. LastConsentStatus is " + ConsentStatusMapper.consentStatusName(lastConsentStatus) + ", call onNetworkRequestComplete and onComplete immediately and requestUmp in background to update latest consent status");
            onComplete.onNetworkRequestComplete();
            requestUmp(activity, null, null);
            return;
        }
        // Both the success task and the failure callback are built around onComplete.
        requestUmp(activity,
                new DispatchTask(7, onComplete, activity),
                new androidx.activity.sYIOsdym(onComplete, 19));
    }

    /**
     * 描述当前ConsentInfo信息
     *
     * @param consentInfo ConsentInformation
     * @return String
     */
    public static String describeConsentInfo(ConsentInformation consentInfo) {
        int consentCode = consentInfo.getConsentStatus();
        // Only the name uses the internal 1–4 scale; the log line prints the raw SDK code beside
        // it.
        int status = consentCode != 1 ? consentCode != 2 ? consentCode != 3 ? 1 : 4 : 3 : 2;
        return "canRequest: " + consentInfo.canRequestAds() +
                ", consentStatus: " + consentCode + "(" + ConsentStatusMapper.consentStatusName(status) + ")" +
                ", isConsentFormAvailable: " + consentInfo.isConsentFormAvailable() +
                ", PrivacyOptionsRequirementStatus: " + consentInfo.getPrivacyOptionsRequirementStatus().name();
    }

    /**
     * 请求 UMP 信息
     */
    public static void requestUmp(Activity activity,
                                  @Nullable DispatchTask onSuccess, @Nullable androidx.activity.sYIOsdym onFailure) {
        logger.debug("==> requestUmp");
        ConsentDebugSettings debugSettings = null;
        if (debugGeographyEnabled) {
            // If no hashed ID is available, debug settings stay null and the request uses normal
            // geography, though the log still reports the flag.
            String devId = AdsUtils.getHashedAndroidId(activity);
            if (devId != null) {
                debugSettings = new ConsentDebugSettings.Builder(activity.getApplicationContext())
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(devId)
                        .build();
            }
            logger.debug("IsDebugGeographyEeaEnabled: YES, TestDeviceId: " + devId);
        }
        // Tells the SDK that the user is not marked as under the age of consent.
        ConsentRequestParameters requestParams = new ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
                .setTagForUnderAgeOfConsent(false)
                .build();
        ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity.getApplicationContext());
        logger.debug("RequestConsentInfoUpdate start, " + describeConsentInfo(consentInfo));

        // 创建 Handler 和超时标志
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        // A new TimeoutState per request, so separate calls never share a flag.
        TimeoutState timeoutState = new TimeoutState();

        // 设置10秒成功回调的超时
        timeoutHandler.postDelayed(new androidx.work.impl.OcRIrQdF_2(9, timeoutState, onFailure), 10000L);
        // The success listener clears the handler posted above; the failure callback receives the
        // same handler, state and onFailure.
        consentInfo.requestConsentInfoUpdate(activity, requestParams,
                new ConsentInfoUpdateListener(timeoutHandler, consentInfo, activity, timeoutState, onSuccess),
                new ResultCallback(timeoutHandler, consentInfo, timeoutState, onFailure));
    }

    /**
     * Holds a single volatile flag, so a write on one thread is visible to listeners reading it on
     * another.
     */
    public static final class TimeoutState {
        public volatile boolean timedOut = false;
    }
}
