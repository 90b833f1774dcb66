/*
 * Packs an action number with two untyped values so that one Runnable class can carry many
 * different deferred calls. run() switches on the number, casts target and argument to the types
 * that branch expects, and does that branch's work. Several branches open a system settings screen
 * and then start an in-app guide screen on top of it, while most of the others pass the two values
 * straight to a static method of another class. Each branch returns right after its work, so no
 * branch falls through into the next. Activity launches go through startActivitySafely, which logs
 * the call and drops a null intent.
 */
package app.permission.guide2;

import app.main.AppPrefs;

import media.DrmLicenseCallback;
import media.CrashReporter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;

import app.content.ContentView;
import app.core.Logger2;
import app.explorer.network.RootsFragment;
import app.license.BillingSetupListener;
import app.license.DeviceIdHelper;
import app.license.IabManager;
import app.permission.guide.OverlayGuideRunnable;
import app.explorer.network.DirectoryFragment;
import license.model.LicenseErrorType;
import app.util2.CollectionUtils2;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.platform.AndroidPlatform;

import fileexplorer.activity.AudioPlayerActivity;

import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;
import io.bidmachine.rendering.internal.adform.video.a;

import java.util.List;

// Runs one of several actions, chosen by the action id, on the given target and argument.
public final class GuideActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 21 each have their own case, and any other
     * value takes the default branch.
     */
    public final int actionId;
    /**
     * Cast in run() to the type the chosen branch needs, so a value of the wrong type makes that
     * cast throw ClassCastException.
     */
    public final Object target;
    /**
     * Null is tolerated only where a branch checks for it: case 13 tests the context, but case 0
     * dereferences the activity right away.
     */
    public final Object argument;

    /**
     * Stores the values without checking them, so a mismatch with actionId only shows when run()
     * casts.
     */
    public GuideActionRunnable(int actionId, Object target, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        // Every case ends in return, so exactly one branch runs per call.
        switch (this.actionId) {
            case 0: {
                HexUtils hexUtils = (HexUtils) target;
                Activity activity = (Activity) argument;
                // getClass() works only as a null check here: a null target throws
                // NullPointerException before any settings screen opens.
                hexUtils.getClass();
                // Opens the overlay-permission settings page for this app's own package, given as
                // "package:" followed by the package name.
                startActivitySafely(
                        activity,
                        new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + activity.getPackageName())));
                // Posts the guide on the main thread 500 milliseconds later, so it comes after the
                // settings screen has started.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new OverlayGuideRunnable(activity, 1), 500);
                return;
            }
            case 1: {
                AppLockRepository repository = (AppLockRepository) target;
                Activity activity = (Activity) argument;
                Logger2 logger = AppLockRepository.LOG;
                repository.getClass();
                // The repository instance is used only for the null check; openGuide is static and
                // gets guide type 34.
                AppLockRepository.openGuide(activity, 34);
                return;
            }
            case 2: {
                AppLogger appLogger = (AppLogger) target;
                Activity activity = (Activity) argument;
                Logger2 logger = AppLogger.LOG;
                appLogger.getClass();
                // Unlike case 0, this opens the overlay settings with no package URI and then at
                // once starts the guide activity by class name inside this app's package.
                startActivitySafely(
                        activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                Intent intent = new Intent();
                intent.setComponent(
                        new ComponentName(
                                activity.getPackageName(),
                                "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                intent.addFlags(268435456);
                // Passes 3 under the "SayWhat" extra for the guide activity to read.
                intent.putExtra("SayWhat", 3);
                startActivitySafely(activity, intent);
                return;
            }
            case 3: {
                VivoPermissionUtil permissionUtil = (VivoPermissionUtil) target;
                Activity activity = (Activity) argument;
                Logger2 logger = VivoPermissionUtil.LOG;
                permissionUtil.getClass();
                // An exception from the package lookup or the launch is logged, not thrown, so
                // after the null check this branch never fails to its caller.
                try {
                    Intent launchIntentForPackage =
                            activity.getPackageManager()
                                    .getLaunchIntentForPackage("com.iqoo.secure");
                    // getLaunchIntentForPackage returns null when the named package isn't
                    // installed or has no launcher entry; in that case nothing opens and no guide
                    // is shown.
                    if (launchIntentForPackage != null) {
                        startActivitySafely(activity, launchIntentForPackage);
                        // Guide 66 starts only after the other package's launch call has returned
                        // normally.
                        CommonGuideDialogActivity.startWithGuideType(66, activity);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    VivoPermissionUtil.LOG.error(null, e);
                    return;
                }
            }
            case 4: {
                DeviceIdHelper.GaidCallback callback = (DeviceIdHelper.GaidCallback) target;
                String str = (String) argument;
                Logger2 logger = DeviceIdHelper.logger;
                // Hands the string straight to the callback's failure method.
                callback.onGaidFailure(str);
                return;
            }
            case 5: {
                BillingSetupListener billingSetupListener = (BillingSetupListener) target;
                IabManager.FailureReason failure = (IabManager.FailureReason) argument;
                // The waiting price query's load callback gets the failure reason as is, with no
                // handling here.
                com.welvelix.license.ui.presenter.MultiProductQueryListener queryListener =
                        (com.welvelix.license.ui.presenter.MultiProductQueryListener)
                                billingSetupListener.controller.priceQueryCallback;
                queryListener.view.onIabItemsLoadFailed(failure);
                return;
            }
            case 6: {
                com.welvelix.license.ui.presenter.IabItemsLoadFailureCallback callback2 =
                        (com.welvelix.license.ui.presenter.IabItemsLoadFailureCallback) target;
                LicenseErrorType licenseServiceHost = (LicenseErrorType) argument;
                // The view is cast to ContentView. A null view skips both calls, so the error is
                // dropped without notice.
                ContentView contentView = (ContentView) callback2.presenter.view;
                if (contentView != null) {
                    contentView.showProgress();
                    contentView.showStatus(licenseServiceHost);
                    return;
                }
                return;
            }
            case 7:
                // Cases 7 through 11 only cast the two values and pass them unchanged to static
                // helpers of those classes.
                BiddingBaseManager.whhQzVhJ(
                        (BiddingBaseManager) target, (BiddingSignals) argument);
                return;
            case 8:
                ShowOperationState.nvJULBLc(
                        (ShowOperationState) target, (UnityAds.UnityAdsShowCompletionState) argument);
                return;
            case 9:
                // Here the target is cast to Integer, so this case takes a number rather than an
                // object.
                Store.nvJULBLc((Integer) target, (String) argument);
                return;
            case 10:
                VungleInitializer.whhQzVhJ((VungleInitializer) target, (VungleError) argument);
                return;
            case 11:
                AndroidPlatform.PmWuSOdO((AndroidPlatform) target, (Consumer) argument);
                return;
            case 12:
                // Passes the activity and its progress dialog to the activity's static helper.
                AudioPlayerActivity.dismissAndExit(
                        (AudioPlayerActivity) target, (ProgressDialogFragment) argument);
                return;
            case 13: {
                List list = (List) target;
                Context context = (Context) argument;
                Logger2 logger = RootsFragment.LOGGER;
                // Stores the ids as one comma-separated string.
                if (!CollectionUtils2.isNullOrEmpty(list)) {
                    StringBuilder sb = new StringBuilder();
                    int size = list.size();
                    // Adds a comma after every element but the last, so ["a","b","c"] becomes
                    // "a,b,c". A null element is appended as the text "null".
                    for (int i = 0; i < size; i++) {
                        sb.append((String) list.get(i));
                        if (i != size - 1) {
                            sb.append(",");
                        }
                    }
                    // A null context saves nothing, and a null or empty list also leaves the
                    // stored value as it was.
                    if (context != null) {
                        AppPrefs.mainPrefs.putString(context, "expand_ids", sb.toString());
                        return;
                    }
                    return;
                }
                return;
            }
            case 14: {
                DirectoryFragment.FileOperationCallback fileOperationCallback =
                        (DirectoryFragment.FileOperationCallback) target;
                ProgressDialogFragment progressDialogFragment =
                        (ProgressDialogFragment) argument;
                // The activity comes from the fragment held by the callback and is null once that
                // fragment is detached.
                FragmentActivity activity2 = fileOperationCallback.outer.getActivity();
                // Leaves without dismissing the dialog or showing an ad when the activity is gone
                // or finishing, or the dialog is no longer attached.
                if (activity2 == null
                        || activity2.isFinishing()
                        || activity2.isFinishing()
                        || !progressDialogFragment.isAdded()) {
                    return;
                } else {
                    progressDialogFragment.dismissSafely(activity2);
                }
                // The interstitial is requested only after the dialog has been dismissed, under
                // the placement name given.
                com.velvotra.core.AdManager.getInstance()
                        .showInterstitialAd(activity2, "I_App_FileOperation", null);
                return;
            }
            case 15:
                // Cases 15 through 21 likewise only cast the two values and forward them to a
                // static helper.
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0
                        .whhQzVhJ_2.whhQzVhJ_3.nvJULBLc(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0
                                        .whhQzVhJ_2.whhQzVhJ_3)
                                target,
                        (AdValue) argument);
                return;
            case 16:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0
                        .whhQzVhJ_2.PmWuSOdO_2.nvJULBLc(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0
                                        .whhQzVhJ_2.PmWuSOdO_2)
                                target,
                        (LoadAdError) argument);
                return;
            case 17:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0
                        .whhQzVhJ_2.PmWuSOdO_2.PmWuSOdO(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0
                                        .whhQzVhJ_2.PmWuSOdO_2)
                                target,
                        (AdManagerInterstitialAd) argument);
                return;
            case 18:
                Util.gngQmHsr((DrmLicenseCallback) target, (CrashReporter) argument);
                return;
            case 19:
                AudioRendererEventListener.EventDispatcher.nvJULBLc(
                        (AudioRendererEventListener.EventDispatcher) target, (Exception) argument);
                return;
            case 20:
                DrmSessionEventListener.EventDispatcher.whhQzVhJ(
                        (DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) argument);
                return;
            case 21:
                OfflineLicenseHelper.dxCNPHof(
                        (OfflineLicenseHelper) target, (DrmLicenseCallback) argument);
                return;
            default:
                // Catches every actionId not listed above, including negative values and any value
                // over 21.
                a.PmWuSOdO_2.nvJULBLc(
                        (a.PmWuSOdO_2) target,
                        (Uri) argument);
                return;
        }
    }

    // Logs the call and skips it when there is no intent to start.
    public static void startActivitySafely(Activity activity, Intent intent) {
        // This log line is written even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        // If no activity matches the intent, startActivity throws ActivityNotFoundException to the
        // caller; of the branches above, only case 3 catches it.
        activity.startActivity(intent);
    }
}
