/*
 * Routes an incoming intent to one of the app's feature screens and reports whether it was handled
 * as a jump. jumpToTargetActivityIfNeeded first looks for the action "jump_feature" and dispatches
 * on the case-insensitive "to_feature" extra, reading optional data from a "params" bundle. A
 * handled jump is logged, tracked in analytics and returns true. When that stage does not handle
 * the intent, a second stage accepts actions starting with "action_jump_feature", and only the
 * audio player action launches anything there. The two start helpers at the end wrap startActivity
 * with a log call and a null-intent check, for launches that need hand-built intents.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.text.TextUtils;

import antivirus.report.ActivityLauncher;
import analytics.Analytics;
import app.constants2.JumpIntentLog;
import app.core.Logger2;
import analytics.Analytics.EventParams;
import app.lock.LockManager;
import app.main.AppLog2;
import app.main.LogMessages;
import app.tracking.ContentProviderUtils;

import clean.lib.antivirus.ui.activity.AntivirusAppsActivity;
import clean.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import clean.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import clean.lib.appdiary.ui.activity.AppDiaryActivity;
import clean.lib.applock.ui.activity.AppLockMainActivity;
import clean.lib.applock.ui.activity.InitAppLockActivity;
import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.battery.ui.activity.BatteryInfoMainActivity;
import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import clean.lib.devicestatus.ui.activity.DeviceStatusActivity;
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.selmemex.ui.activity.SelmeMexMainActivity;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.main.ui.activity.ChristmasSaleActivity;
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import clean.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import clean.lib.news.ui.activity.NewsActivity;
import clean.lib.notificationclean.ui.activity.TelsaRaMainActivity;
import clean.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import clean.lib.recentapp.ui.activity.RecentAppMainActivity;
import clean.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import clean.lib.toolbar.ui.activity.ToolbarSettingActivity;
import clean.lib.torch.ui.activity.TorchActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import clean.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import com.safedk.android.utils.Logger;

import fileexplorer.activity.AudioPlayerActivity;

public final class FeatureJumpRouter {

    /**
     * Used at entry and throughout the second, action-prefix stage; first-stage messages go to
     * JumpIntentLog.logger instead.
     */
    public static final Logger2 log = new Logger2("JumpIntents");

    /**
     * Returns true only when the intent named a recognized feature and a screen was started; any
     * other intent, including a null or action-less one, yields false without launching anything.
     */
    public static boolean jumpToTargetActivityIfNeeded(Activity activity, Intent intent) {
        log.debug("==> jumpToTargetActivityIfNeeded");
        JumpIntentLog.logger.debug("==> jumpToTargetActivityIfNeeded");
        boolean isJumpIntent = false;
        // Both stages need a non-null action; on null the else branch below only logs, and the
        // later null check is what returns false.
        if (intent != null && intent.getAction() != null) {
            if ("jump_feature".equals(intent.getAction())) {
                // from_ui is used only in the log line and the analytics event; params is read
                // only by the antivirus and news branches, which treat null as no extra data.
                String fromUi = intent.getStringExtra("from_ui");
                String toFeature = intent.getStringExtra("to_feature");
                BaseBundle params = intent.getBundleExtra("params");
                AppLog2.log.debug(LogMessages.concatStrings("==> routeFeature, toFeature: ", toFeature));

                // Assumed handled up front; branches that cannot act reset it to false, which lets
                // control fall through to the second stage.
                isJumpIntent = true;
                // Feature names match case-insensitively, so "JUNK_CLEAN" also opens junk
                // cleaning; a null to_feature matches no branch and ends in the final else with
                // isJumpIntent false.
                if ("junk_clean".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, PrepareScanJunkActivity.class);
                } else if ("notification_cleaner".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, TelsaRaMainActivity.class);
                } else if ("app_lock".equalsIgnoreCase(toFeature)) {
                    // Gets the LockManager instance for this activity before the stored lock state
                    // is read.
                    LockManager.getInstance(activity);
                    SharedPreferences initPreferences = activity.getSharedPreferences("app_lock", 0);
                    // An absent or false "inited" flag, or missing preferences, counts as not set
                    // up, so the setup screen opens instead of any confirmation.
                    boolean isInit = initPreferences != null && initPreferences.getBoolean("inited", false);
                    if (!isInit) {
                        ActivityLauncher.launch(activity, InitAppLockActivity.class);
                    } else {
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", 0);
                        // lock_type defaults to 1 when unset; type 1 is paired with
                        // pattern_code_hash below and type 2 with pin_code_hash.
                        int lockType = sharedPreferences == null ? 1 : sharedPreferences.getInt("lock_type", 1);
                        boolean hasPattern = false;
                        if (lockType == 1) {
                            SharedPreferences sharedPreferences2 = activity.getSharedPreferences("app_lock", 0);
                            hasPattern = !TextUtils.isEmpty(sharedPreferences2 == null ? null : sharedPreferences2.getString("pattern_code_hash", null));
                        }
                        // A stored hash for the active lock type sends the user through lock
                        // confirmation; otherwise the lock main screen opens. Example: lock_type 1
                        // with no pattern hash leaves hasPattern false, fails the lockType == 2
                        // test and reaches the final else.
                        if (hasPattern) {
                            LockManager.startConfirmLockActivity(activity, 1, null, false, true, false);
                        } else if (lockType == 2) {
                            SharedPreferences sharedPreferences3 = activity.getSharedPreferences("app_lock", 0);
                            boolean hasPin = !TextUtils.isEmpty(sharedPreferences3 == null ? null : sharedPreferences3.getString("pin_code_hash", null));
                            if (hasPin) {
                                LockManager.startConfirmLockActivity(activity, 1, null, false, true, false);
                            } else {
                                ActivityLauncher.launch(activity, AppLockMainActivity.class);
                            }
                        } else {
                            ActivityLauncher.launch(activity, AppLockMainActivity.class);
                        }
                    }
                } else if ("toolbar".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, ToolbarSettingActivity.class);
                } else if ("game_assistant".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, SelmeMexMainActivity.class);
                } else if ("similar_photos".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, AlvaVelMainActivity.class);
                } else if ("wifi_security".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, WifiSecurityMainActivity.class);
                } else if ("app_diary".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, AppDiaryActivity.class);
                } else if ("clipboard_manager".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, ClipboardManagerActivity.class);
                } else if ("antivirus".equalsIgnoreCase(toFeature)) {
                    // With params, only a non-empty package name opens the per-app antivirus
                    // screen; an empty or missing one leaves isJumpIntent false and launches
                    // nothing. Without params, the scan preparation screen opens.
                    if (params != null) {
                        boolean opened = false;
                        String virusPackageName = params.getString("avsa://package_name");
                        if (!TextUtils.isEmpty(virusPackageName)) {
                            // Built by hand rather than through ActivityLauncher so the package
                            // name travels as an extra under the same key it was read from.
                            Intent antivirusIntent = new Intent(activity, AntivirusAppsActivity.class);
                            antivirusIntent.putExtra("avsa://package_name", virusPackageName);
                            safeStartActivity(activity, antivirusIntent);
                            opened = true;
                        }
                        isJumpIntent = opened;
                    } else {
                        ActivityLauncher.launch(activity, PrepareScanVirusActivity.class);
                    }
                } else if ("virus_db_update".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, VirusPatternUpdateActivity.class);
                } else if ("torch".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, TorchActivity.class);
                } else if ("secure_browser".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, WebBrowserActivity.class);
                } else if ("app_manager".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, AppManagerActivity.class);
                } else if ("big_files".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, ScanElviFenActivity.class);
                } else if ("christmas_sale".equalsIgnoreCase(toFeature)) {
                    // Built by hand so it carries the intent_key_jump_from_notification extra set
                    // to true.
                    Intent saleIntent = new Intent(activity, ChristmasSaleActivity.class);
                    saleIntent.putExtra("intent_key_jump_from_notification", true);
                    if (!(activity instanceof Activity)) {
                        saleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // Started through the context helper, which logs and skips a null intent.
                    safeStartActivityFromContext(activity, saleIntent);
                } else if ("network_traffic".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, NetworkTrafficMainActivity.class);
                } else if ("device_status".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, DeviceStatusActivity.class);
                } else if ("permission_manager".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, PermissionManagerMainActivity.class);
                } else if ("whatsapp_cleaner".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, WhatsAppCleanerMainActivity.class);
                } else if ("duplicate_files_cleaner".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, DuplicateFilesMainActivity.class);
                } else if ("screenshot_clean".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, ScreenshotMainActivity.class);
                } else if ("empty_folder_cleaner".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, EmptyFolderMainActivity.class);
                } else if ("battery_info".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, BatteryInfoMainActivity.class);
                } else if ("network_speed_test".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, PrepareNetworkSpeedTestActivity.class);
                } else if ("recent_apps".equalsIgnoreCase(toFeature)) {
                    ActivityLauncher.launch(activity, RecentAppMainActivity.class);
                } else {
                    // Reached for "news" and for every unmatched name; only "news" with a params
                    // bundle can launch, and everything else clears isJumpIntent.
                    if ("news".equalsIgnoreCase(toFeature) && params != null) {
                        String newsTitle = params.getString("news://news_title");
                        String newsContentUrl = params.getString("news://contnet_url");
                        String trackingId = params.getString("news://tracking_id");
                        boolean isDelayed = params.getBoolean("news://is_delayed");
                        // Content URL and tracking id are required; the title may be null, and
                        // is_delayed reads as false when absent because BaseBundle.getBoolean
                        // defaults to false.
                        if (!TextUtils.isEmpty(newsContentUrl) && !TextUtils.isEmpty(trackingId)) {
                            Intent newsIntent = new Intent(activity, NewsActivity.class);
                            newsIntent.putExtra("news://contnet_url", newsContentUrl);
                            newsIntent.putExtra("news://tracking_id", trackingId);
                            newsIntent.putExtra("news://news_title", newsTitle);
                            newsIntent.putExtra("news://is_delayed", isDelayed);
                            safeStartActivity(activity, newsIntent);
                        } else {
                            isJumpIntent = false;
                        }
                    } else {
                        isJumpIntent = false;
                    }
                }

                // Analytics
                if (isJumpIntent) {
                    // Only handled jumps are logged and tracked, recording the source UI and
                    // target feature in the OTH_AppOpenTrack event.
                    JumpIntentLog.logger.debug("It is jump intent, " + fromUi + " -> " + toFeature);
                    Analytics.getInstance().track("OTH_AppOpenTrack", EventParams.of("from", fromUi, "", toFeature));
                }

                // A handled first-stage jump returns here; an unhandled "jump_feature" intent
                // continues below, fails the prefix check and returns false.
                if (isJumpIntent) {
                    return true;
                }
            }
        } else {
            JumpIntentLog.logger.debug("Intent is null or action is null, nothing to jump");
        }

        // Repeats the null check because the first stage's else branch only logs; this is where
        // null input returns.
        if (intent == null || intent.getAction() == null) {
            log.debug("Intent is null or action is null, nothing to jump");
            return false;
        } else {
            String action = intent.getAction();

            // Second stage: only actions prefixed with action_jump_feature are considered, which
            // excludes the plain "jump_feature" action.
            if (!action.startsWith("action_jump_feature")) {
                return false;
            }

            log.debug("action: " + action);

            boolean isJump = false;
            String feature = null;
            // Compares the full action case-insensitively; any other prefixed action leaves isJump
            // false and feature null, so nothing is tracked.
            if ("action_jump_feature_audio_player".equalsIgnoreCase(action)) {
                safeStartActivity(activity, new Intent(activity, AudioPlayerActivity.class));
                log.debug("Jump to Audio Player");
                feature = "audio_player";
                isJump = true;
            }

            // Reports the jump through ContentProviderUtils once a feature name is set; the second
            // argument is always the intent's "jump_feature" string extra, because
            // TextUtils.isEmpty(null) is true.
            if (!TextUtils.isEmpty(feature)) {
                ContentProviderUtils.trackJump(feature, TextUtils.isEmpty(null) ? intent.getStringExtra("jump_feature") : null);
            }

            if (isJump) {
                log.debug("It is jump intent");
            }
            return isJump;
        }
    }

    // Logs the call and starts the activity unless the intent is null.
    public static void safeStartActivity(Activity activity, Intent intent) {
        // Logs before the null check, so a null intent is still logged but not started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // Exceptions thrown by startActivity, such as ActivityNotFoundException, are not caught
        // here and reach the caller.
        activity.startActivity(intent);
    }

    // Logs the call and starts the activity from a context unless the intent is null.
    public static void safeStartActivityFromContext(Context context, Intent intent) {
        // Starting from a non-Activity context normally needs FLAG_ACTIVITY_NEW_TASK on the
        // intent; this helper adds no flags, so callers must set them.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
