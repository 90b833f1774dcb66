/*
 * Receives the result of an install referrer service connection and turns it into stored
 * preferences, analytics events and a status for ParallelTaskRunner. On success the referrer
 * string is saved, logged in 90-character pieces, and parsed as a query for utm_medium and gclid
 * to set install_source, after which the runner's listeners are notified. An empty referrer marks
 * the install as organic and sets status 1. An unavailable service or any exception sets status 3,
 * and an unsupported feature sets status 2. The client connection is ended once the result is
 * handled, whichever branch ran.
 */
package app.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.Analytics;

public final class InstallReferrerHandler implements InstallReferrerStateListener {
    /**
     * Connection whose referrer is read on success and which is closed at the end of every setup
     * callback.
     */
    public final InstallReferrerClient client;
    public final Context context;

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // Only logs; no status is set and no reconnection is attempted here.
        ParallelTaskRunner.logger.debug("==> onInstallReferrerServiceDisconnected");
    }

    public InstallReferrerHandler(Application application, InstallReferrerClient client) {
        this.context = application;
        this.client = client;
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        SharedPreferences.Editor editor;
        // Codes other than 0, 1 and 2 match no case and only reach endConnection.
        switch (responseCode) {
            case 0:
                ParallelTaskRunner.logger.debug("onInstallReferrerSetupFinished: OK");
                try {
                    ReferrerDetails response = this.client.getInstallReferrer();
                    String referrer = response.getInstallReferrer();
                    ParallelTaskRunner.logger.debug("installReferrer: " + referrer);
                    if (!TextUtils.isEmpty(referrer)) {
                        // Mode 0 is private mode, and every write in this method goes to the same
                        // app_remote_config file; the null checks skip a write rather than fail.
                        SharedPreferences prefs = this.context.getSharedPreferences("app_remote_config", 0);
                        if (prefs == null) {
                            editor = null;
                        } else {
                            editor = prefs.edit();
                        }
                        if (editor != null) {
                            editor.putString("install_referrer", referrer);
                            editor.apply();
                        }
                        // Split the referrer into chunks of at most 90 characters.
                        HashMap props = new HashMap();
                        int length = referrer.length();
                        // Ceiling division. For example, a 200-character referrer gives 2 + 1 = 3
                        // parts: data_0 is [0,90), data_1 is [90,180) and data_2 is [180,200).
                        // Math.min keeps the last slice within bounds.
                        int parts_cnt = (length / 90) + (length % 90 != 0 ? 1 : 0);
                        for (int i = 0; i < parts_cnt; i++) {
                            props.put("data_" + i, referrer.substring(i * 90, Math.min((i + 1) * 90, length)));
                        }
                        Analytics.getInstance().logEvent("th_install_referrer", props);
                        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                        // Unregistered parameters must be allowed, otherwise getValue would return
                        // null for utm_medium and gclid.
                        sanitizer.setAllowUnregisteredParamaters(true);
                        sanitizer.parseQuery(referrer);
                        String utmMedium = sanitizer.getValue("utm_medium");
                        String gclid = sanitizer.getValue("gclid");
                        // getValue gives null for an absent parameter. With no gclid, the source
                        // is organic unless utm_medium is present with an empty value. Any gclid,
                        // or that empty utm_medium, stores a blank install_source instead.
                        if (!"".equalsIgnoreCase(utmMedium) && gclid == null) {
                            SharedPreferences sourcePrefs = this.context.getSharedPreferences("app_remote_config", 0);
                            if (sourcePrefs == null) {
                                editor = null;
                            } else {
                                editor = sourcePrefs.edit();
                            }
                            if (editor != null) {
                                editor.putString("install_source", "organic");
                                editor.apply();
                            }
                        } else {
                            SharedPreferences sharedPreferences = this.context.getSharedPreferences("app_remote_config", 0);
                            SharedPreferences.Editor sourceEditor = sharedPreferences == null ? null : sharedPreferences.edit();
                            if (sourceEditor != null) {
                                sourceEditor.putString("install_source", "");
                                sourceEditor.apply();
                            }
                        }
                        if (gclid != null) {
                            Analytics analytics = Analytics.getInstance();
                            HashMap gclidProps = new HashMap();
                            gclidProps.put("gclid", gclid);
                            // Server timestamps come in seconds and are multiplied by 1000 to log
                            // milliseconds, e.g. 1500 becomes 1500000.
                            gclidProps.put("referrer_click_time", response.getReferrerClickTimestampServerSeconds() * 1000L);
                            gclidProps.put("install_begin_time", response.getInstallBeginTimestampServerSeconds() * 1000L);
                            gclidProps.put("install_version", response.getInstallVersion());
                            // Only the first 100 characters of the referrer go into this event.
                            gclidProps.put("install_referrer", referrer.substring(0, Math.min(referrer.length(), 100)));
                            analytics.logEvent("track_gclid", gclidProps);
                        }
                        // Listeners are notified only on this non-empty path. It sets no referrer
                        // status, unlike the empty, failure and unsupported outcomes.
                        for (ParallelTaskRunner.Listener listener : (ArrayList<ParallelTaskRunner.Listener>) ParallelTaskRunner.listeners) {
                            listener.onReady();
                        }
                    } else {
                        SharedPreferences prefs = this.context.getSharedPreferences("app_remote_config", 0);
                        if (prefs == null) {
                            editor = null;
                        } else {
                            editor = prefs.edit();
                        }
                        if (editor != null) {
                            editor.putString("install_source", "organic");
                            editor.apply();
                        }
                        ParallelTaskRunner.setReferrerStatus(1);
                    }
                } catch (Exception e) {
                    Analytics analytics = Analytics.getInstance();
                    HashMap failureProps = new HashMap();
                    // Every exception in the OK branch is reported with this same reason, then
                    // status 3 is set as for an unavailable service.
                    failureProps.put("reason", "RemoteException");
                    analytics.logEvent("install_source_failed", failureProps);
                    ParallelTaskRunner.logger.warn((String) null, e);
                    ParallelTaskRunner.setReferrerStatus(3);
                }
                break;
            case 1:
                ParallelTaskRunner.setReferrerStatus(3);
                ParallelTaskRunner.logger.debug("onInstallReferrerSetupFinished: SERVICE_UNAVAILABLE");
                break;
            case 2:
                ParallelTaskRunner.logger.debug("onInstallReferrerSetupFinished: FEATURE_NOT_SUPPORTED");
                ParallelTaskRunner.setReferrerStatus(2);
                break;
        }
        this.client.endConnection();
    }
}
