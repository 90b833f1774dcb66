/*
 * Bundles a target object with an integer kind so that many different deferred actions can share
 * one Runnable type; run() switches on the kind, casts the target to the type that case expects
 * and acts on it. Kinds 0 to 9 and several later ones pass the target to static methods of ad,
 * identity and media libraries. The others drive app code: permission guides, granting every
 * Firebase consent type, reporting a product query failure, listing storage usage on the init
 * screen, showing app-open and file-operation interstitials, scrolling the roots panel to the top,
 * resetting a list animator and hiding a PDF loading view. A target of the wrong type makes run()
 * throw ClassCastException.
 */
package app.task2;


import app.tracking.FirebaseTrackHandler;

import permissionguide.PermissionGuideHelper;

import app.license.IabManager;

import app.core.Logger2;

import app.update.DetachSafeAction;
import app.update.RunnableCallback;

import app.explorer.network.DirectoryFragment;
import app.explorer.network.RootsFragment;

import ads.AdFormat;

import app.bundle.BundleUtils;

import util.StorageUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.media.D5;
import com.inmobi.media.J2;
import com.inmobi.media.O0;
import com.inmobi.media.c7;
import com.inmobi.media.ea;
import com.inmobi.media.g8;
import com.inmobi.media.u2;
import com.inmobi.media.y1;
import com.inmobi.media.y5;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.inmobi.unifiedId.InMobiUserDataModel;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.license.ui.presenter.IabItemsLoadFailureCallback;
import com.welvelix.license.ui.presenter.MultiProductQueryListener;
import com.velvotra.core.AdManager;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import fileexplorer.activity.BaseActivity;
import fileexplorer.activity.InitEngineActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.PdfReaderActivity;
import fileexplorer.filemanager.ds.R;

import io.bidmachine.BidMachineAd$dxCNPHof;
import io.bidmachine.media3.exoplayer.StreamVolumeManager;
import io.bidmachine.media3.exoplayer.hls.HlsSampleStreamWrapper;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

import app.listener.AdLoadCountDownTimer;
import app.listener.AppOpenAdListener;

public final class TaskRunner implements Runnable {
    /**
     * The object the selected case acts on; its real type depends on kind.
     */
    public final Object target;
    /**
     * Selects the branch in run(); values 0 to 28 have their own case and any other value falls to
     * the default branch.
     */
    public final int kind;
    public TaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (kind) {
        case 0: D5.a((D5) target); break;
        case 1: J2.a((J2) target); break;
        case 2: O0.a((O0) target); break;
        case 3: c7.d((c7) target); break;
        case 4: ea.b((ea) target); break;
        case 5: g8.OcRIrQdF((g8) target); break;
        // This case expects a List as its target rather than a library object.
        case 6: u2.a((List) target); break;
        case 7: y1.e((y1) target); break;
        case 8: y5.whhQzVhJ((y5) target); break;
        case 9: InMobiUnifiedIdService.a((InMobiUserDataModel) target); break;
        // The target must be both a RunnableCallback and a DetachSafeAction, or the casts throw.
        case 10: ((DetachSafeAction) (RunnableCallback) target).onImageLoaded(); break;
        // Shows the permission guide over the target activity, with true as the flag argument.
        case 11: PermissionGuideHelper.showGuide(true, (Activity) target); break;
        case 12: {
            PermissionRequestAutoCloseActivity activity = (PermissionRequestAutoCloseActivity) target;
            PermissionRequestAutoCloseActivity.launchWhenReady(activity);
            break; }
        case 13: {
            FirebaseTrackHandler handler = (FirebaseTrackHandler) target;
            // Grant every consent type and hand the result to Analytics as a consent bundle
            EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentMap =
                    new EnumMap<>(FirebaseAnalytics.ConsentType.class);
            consentMap.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consentMap.put(FirebaseAnalytics.ConsentType.AD_STORAGE, FirebaseAnalytics.ConsentStatus.GRANTED);
            consentMap.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, FirebaseAnalytics.ConsentStatus.GRANTED);
            consentMap.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, FirebaseAnalytics.ConsentStatus.GRANTED);
            FirebaseAnalytics analytics = handler.analytics;
            Bundle bundle = new Bundle();
            // Each consent type is translated on its own: ordinal 0 (GRANTED) writes "granted",
            // ordinal 1 (DENIED) writes "denied", and a missing entry or any other ordinal leaves
            // the key out. Every entry here is GRANTED, so, for example, AD_STORAGE has ordinal 0
            // and the bundle gets ad_storage=granted.
            FirebaseAnalytics.ConsentStatus adStorage = consentMap.get(FirebaseAnalytics.ConsentType.AD_STORAGE);
            if (adStorage != null) {
                int ordinal = adStorage.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        bundle.putString("ad_storage", "denied");
                    }
                } else {
                    bundle.putString("ad_storage", "granted");
                }
            }
            FirebaseAnalytics.ConsentStatus analyticsStorage = consentMap.get(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE);
            if (analyticsStorage != null) {
                int ordinal = analyticsStorage.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        bundle.putString("analytics_storage", "denied");
                    }
                } else {
                    bundle.putString("analytics_storage", "granted");
                }
            }
            FirebaseAnalytics.ConsentStatus adUserData = consentMap.get(FirebaseAnalytics.ConsentType.AD_USER_DATA);
            if (adUserData != null) {
                int ordinal = adUserData.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        bundle.putString("ad_user_data", "denied");
                    }
                } else {
                    bundle.putString("ad_user_data", "granted");
                }
            }
            FirebaseAnalytics.ConsentStatus adPersonalization = consentMap.get(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION);
            if (adPersonalization != null) {
                int ordinal = adPersonalization.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        bundle.putString("ad_personalization", "denied");
                    }
                } else {
                    bundle.putString("ad_personalization", "granted");
                }
            }
            // The bundle now holds four keys, all set to granted, and is passed on through the
            // Analytics instance held by the handler.
            analytics.nvJULBLc.zzc(bundle);
            break; }
        case 14: {
            IabManager.ProductQueryListener callback = (IabManager.ProductQueryListener) target;
            ((MultiProductQueryListener) callback).view.onIabItemsLoadFailed(IabManager.FailureReason.Misc);
            break; }
        case 15: LoadModuleDecoratorTimeout.nvJULBLc((LoadOperationState) target); break;
        case 16: NativeAd$adPlayCallback$1.dxCNPHof((NativeAd) target); break;
        case 17: MRAIDPresenter.YmAtwtdK((MRAIDPresenter) target); break;
        case 18: {
            InitEngineActivity activity = (InitEngineActivity) target;
            // Appends a storage row whose value is the usage percent followed by a literal percent
            // sign, so 42 becomes "42%"; Locale.US keeps the digits the same on every device.
            activity.items.add(new InitEngineActivity.InitItem(
                    activity.getString(R.string.text_title_storage_used),
                    String.format(Locale.US, "%d%%", StorageUtils.getUsagePercent()),
                    false));
            // After the full refresh, the list scrolls to index item count minus one, its last
            // row, where the appended item should sit.
            activity.itemAdapter.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(activity.itemAdapter.getItemCount() - 1);
            break; }
        case 19: {
            AdLoadCountDownTimer timer = (AdLoadCountDownTimer) target;
            // The app-open ad for the O_AppStart placement is requested only while the activity is
            // not finishing.
            if (!timer.activity.isFinishing()) {
                AdManager.getInstance().showAppOpenAd(timer.activity, "O_AppStart", new AppOpenAdListener(timer));
            }
            break; }
        case 20: {
            Logger2 logger = MainActivity.LOG;
            ((RootsFragment) ((MainActivity) target).getSupportFragmentManager().findFragmentById(
                    R.id.container_roots)).rootScrollView.scrollTo(0, 0);
            break; }
        case 21: {
            MainActivity.FileOperationCallback callback = (MainActivity.FileOperationCallback) target;
            MainActivity activity = callback.owner;
            // An ad is prepared only when the activity is still alive, an interstitial is loaded
            // and the ad manager allows one for the I_App_FileOperation placement; in every other
            // case this branch does nothing.
            if (!activity.isFinishing()) {
                if (AdManager.getInstance().isInterstitialReady() && AdManager.getInstance().shouldShowAd(AdFormat.Interstitial, "I_App_FileOperation")) {
                    Context context = activity.getApplicationContext();
                    // A non-cancelable progress dialog with task id preparingAd and no listener
                    // stays on screen while the ad is being readied.
                    ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                    parameter.message = context.getString(R.string.msg_preparing_ad);
                    parameter.cancelable = false;
                    parameter.taskId = "preparingAd";
                    ProgressDialogFragment dialog = new ProgressDialogFragment();
                    BundleUtils.putArgument("parameter", parameter, dialog);
                    dialog.listener = null;
                    dialog.showSafely(activity, "ProgressDialogFragment");
                    // One second later, a DispatchRunnable of kind 3 receives both the callback
                    // and the dialog, so the follow-up step can act on the callback and the dialog
                    // shown here.
                    activity.handler.postDelayed(new app.titlebar.DispatchRunnable(3, callback, dialog), 1000);
                    break;
                } else {
                    break;
                }
            }
            break; }
        // 8 is the value of View.GONE, which hides the loading view and frees its space.
        case 22: ((PdfReaderActivity) target).loadingView.setVisibility(8); break;
        case 23: {
            DirectoryFragment.AnimatorResetTask task = (DirectoryFragment.AnimatorResetTask) target;
            // The views are rebuilt first; a fresh DefaultItemAnimator is installed only if the
            // recycler view exists after that.
            task.owner.initViews();
            if (task.owner.recyclerView != null) {
                task.owner.recyclerView.setItemAnimator(new DefaultItemAnimator());
                break;
            } else {
                break;
            } }
        case 24: ((BaseActivity) target).runPendingAction(); break;
        case 25: {
            DirectoryFragment.FileOperationTask task = (DirectoryFragment.FileOperationTask) target;
            FragmentActivity activity = task.outer.getActivity();
            // The fragment may have no activity, so null is checked before the finishing state.
            // The rest matches the main activity case, except that the delayed step goes through
            // the task's own handler, with DispatchRunnable kind 7.
            if (activity != null && !activity.isFinishing()) {
                if (AdManager.getInstance().isInterstitialReady() && AdManager.getInstance().shouldShowAd(AdFormat.Interstitial, "I_App_FileOperation")) {
                    Context context = activity.getApplicationContext();
                    ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                    parameter.message = context.getString(R.string.msg_preparing_ad);
                    parameter.cancelable = false;
                    parameter.taskId = "preparingAd";
                    ProgressDialogFragment dialog = new ProgressDialogFragment();
                    BundleUtils.putArgument("parameter", parameter, dialog);
                    dialog.listener = null;
                    dialog.showSafely(activity, "ProgressDialogFragment");
                    task.handler.postDelayed(new app.titlebar.DispatchRunnable(7, task, dialog), 1000);
                    break;
                } else {
                    break;
                }
            }
            break; }
        case 26: BidMachineAd$dxCNPHof.PmWuSOdO((BidMachineAd$dxCNPHof) target); break;
        case 27: io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.nvJULBLc_2.PmWuSOdO_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.nvJULBLc_2.PmWuSOdO_2) target); break;
        case 28: StreamVolumeManager.PmWuSOdO_2.nvJULBLc((StreamVolumeManager) target); break;
        // Any kind outside 0 to 28 ends up here.
        default: HlsSampleStreamWrapper.PmWuSOdO((HlsSampleStreamWrapper) target); break;
        }
    }
}
