/*
 * Packages a deferred call as a Runnable: the constructor fixes a numeric task type, a target and
 * an argument, and run() switches on the type, casts the other two to the types that branch
 * expects and does the matching work. Many branches hand the pair unchanged to a static helper of
 * the target's class. Others carry their own logic: reacting to the app leaving the foreground,
 * opening permission and settings screens, acknowledging purchases, filling an info list, routing
 * clicks on a feature grid and closing a progress dialog. Three static helpers start activities
 * from an activity, a context or a fragment, each logging first and ignoring a null intent. The
 * runnable's own fields are final, so running an instance again repeats the same call with the
 * same inputs.
 */
package app.task2;

import app.click.CopyProgressListener;
import app.dialog.lifecycle.ActiveActivityManager;
import app.core.Logger2;
import app.diary.handlers.MultiPurposeListener;
import app.home.CleanFragment;
import app.license.IabManager;
import rompermission.OppoPermissionUtil;
import app.permission.guide2.VivoPermissionUtil;
import app.player.ActionClickListener;
import app.explorer.network.DirectoryFragment;
import app.util.DeviceUtils;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import playback.PlaybackUpdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import clean.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;

import com.velvotra.core.AdManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.inmobi.media.rc;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.hk;
import com.ironsource.lt;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.tt;
import com.ironsource.w6;
import com.ironsource.xn;
import com.ironsource.zj;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.VungleWebClient;

import fileexplorer.activity.InfoViewActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.CleanTabFeaturesGridView;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.exoplayer.DecoderCounters;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.PlayerMessage;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSessionManager;
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs one of several deferred callbacks, chosen by {@link #taskType}, with a target and an argument.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 through 28 each have their own case, and any other
     * value, negative ones included, goes to the default branch.
     */
    public final int taskType;

    /**
     * Receiver of the chosen work. Each branch casts it to one fixed type, so a target of the
     * wrong type makes run() throw ClassCastException rather than fail here.
     */
    public final Object target;
    /**
     * Second input for the branch, cast like the target. Some branches read it as an activity, a
     * list, a view or a dialog; others pass it straight on.
     */
    public final Object argument;

    /**
     * Nothing is checked at construction, so a mismatched type and input only surfaces when run()
     * performs its casts.
     */
    public CallbackRunnable(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.taskType;
        Object argument = this.argument;
        Object target = this.target;
        // Each case ends in a return, so no branch falls through into the next one.
        switch (type) {
            case 0:
                // Cases 0 to 7 forward the target and argument to a static helper and do nothing
                // else here.
                rc.a((rc) target, (Map) argument);
                return;
            case 1:
                InMobiSdk.c((SdkInitializationListener) target, (String) argument);
                return;
            case 2:
                hk.PmWuSOdO((hk) target, (String) argument);
                return;
            case 3:
                lt.nvJULBLc((lt) target, (xn[]) argument);
                return;
            case 4:
                LevelPlayNativeAd.dxCNPHof((LevelPlayNativeAd) target, (AdInfo) argument);
                return;
            case 5:
                tt.whhQzVhJ((tt) target, (xn) argument);
                return;
            case 6:
                w6.PmWuSOdO((w6) target, (IronSourceError) argument);
                return;
            case 7:
                zj.JfuuieUM((zj) target, (LevelPlayAdInfo) argument);
                return;
            case 8:
                ActiveActivityManager activeActivityManager = (ActiveActivityManager) target;
                Activity activity = (Activity) argument;
                Logger2 managerLogger = ActiveActivityManager.logger;
                activeActivityManager.getClass();
                // Foreground state is read when the runnable executes, not when it was posted. If
                // the app is back in the foreground by then, nothing changes and no listener is
                // told.
                if (!DeviceUtils.isAppInForeground(false)) {
                    String backgroundMessage = "onBackground. activity: ".concat(String.valueOf(activity));
                    ActiveActivityManager.logger.debug(backgroundMessage);
                    // Cleared before the listeners run, so a listener that reads the flag already
                    // sees the manager as inactive.
                    activeActivityManager.active = false;
                    // Every registered listener gets onBackground once, in the order the listener
                    // collection iterates.
                    Iterator<ActiveActivityManager.ActivityListener> it = activeActivityManager.listeners.iterator();
                    while (it.hasNext()) {
                        it.next().onBackground();
                    }
                }
                return;

            case 9:
                OppoPermissionUtil oppoPermissionUtil = (OppoPermissionUtil) target;
                Activity oppoActivity = (Activity) argument;
                Logger2 oppoLogger = OppoPermissionUtil.logger;
                // Hands the activity to the util's own guide flow; no intent is built in this
                // branch.
                oppoPermissionUtil.openGuide(oppoActivity);
                return;
            case 10:
                OppoPermissionUtil floatingNotificationPermissionUtil = (OppoPermissionUtil) target;
                Activity notificationActivity = (Activity) argument;
                Logger2 floatingLogger = OppoPermissionUtil.logger;
                floatingNotificationPermissionUtil.getClass();
                // Opens the system notification settings page for this app, identified by the
                // activity's package name. A guide dialog is then started from the same activity,
                // with a message that asks the user to find and enable the floating notification
                // entry.
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", notificationActivity.getPackageName());
                startActivityFromActivity(notificationActivity, intent);
                CommonAnimGuideEnableDialogActivity.start(notificationActivity, false, notificationActivity.getString(R.string.dialog_msg_find_and_enable, new Object[]{notificationActivity.getString(R.string.floating_notification)}), notificationActivity.getString(R.string.floating_notification));
                return;
            case 11:
                OppoPermissionUtil antiKilledPermissionUtil = (OppoPermissionUtil) target;
                Activity antiKilledActivity = (Activity) argument;
                Logger2 antiKilledLogger = OppoPermissionUtil.logger;
                antiKilledPermissionUtil.getClass();
                // Only the guide dialog activity is started here; no settings page is opened
                // first.
                startActivityFromActivity(antiKilledActivity, new Intent(antiKilledActivity, OppoAntiKilledGuideDialogActivity.class));
                return;
            case 12:
                VivoPermissionUtil vivoPermissionUtil = (VivoPermissionUtil) target;
                Activity vivoActivity = (Activity) argument;
                vivoPermissionUtil.getClass();
                Logger2 vivoLogger = VivoPermissionUtil.LOG;
                try {
                    // Looks up the launcher intent of the named package. When that package has no
                    // launch entry the result is null and the branch ends without starting
                    // anything.
                    Intent launchIntentForPackage = vivoActivity.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                    if (launchIntentForPackage != null) {
                        startActivityFromActivity(vivoActivity, launchIntentForPackage);
                        // The guide dialog is shown only after the launch call returned without an
                        // exception.
                        CommonGuideDialogActivity.startWithGuideType(65, vivoActivity);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    VivoPermissionUtil.LOG.error((String) null, e);
                    return;
                }
            case 13:
                RuntimePermissionRequestActivity runtimePermissionRequestActivity = (RuntimePermissionRequestActivity) target;
                List list = (List) argument;
                Logger2 requestLogger = RuntimePermissionRequestActivity.logger;
                runtimePermissionRequestActivity.getClass();
                Logger2 guideLogger = RuntimePermissionGuideActivity.logger;
                Intent guideIntent = new Intent(runtimePermissionRequestActivity, RuntimePermissionGuideActivity.class);
                // The list is cast to Serializable to travel as an intent extra; a list class that
                // is not Serializable makes this cast throw ClassCastException.
                guideIntent.putExtra("permission_groups", (Serializable) list);
                runtimePermissionRequestActivity.overridePendingTransition(0, 0);
                // Started through the context helper, with the request activity itself acting as
                // the context.
                startActivityFromContext(runtimePermissionRequestActivity, guideIntent);
                return;
            case 14:
                IabManager iabManager = (IabManager) target;
                List purchaseTokens = (List) argument;
                Logger2 iabLogger = IabManager.logger;
                iabManager.getClass();
                // Tokens are acknowledged one at a time, each with its own listener built from
                // that token.
                Iterator tokenIterator = purchaseTokens.iterator();
                while (tokenIterator.hasNext()) {
                    String purchaseToken = (String) tokenIterator.next();
                    CopyProgressListener copyProgressListener = new CopyProgressListener(purchaseToken, 1);
                    // A null token throws IllegalArgumentException, which ends the loop and
                    // escapes run(). Tokens earlier in the list have already been sent and later
                    // ones are skipped. For example, [a, null, b] acknowledges a, then throws, and
                    // never reaches b.
                    if (purchaseToken != null) {
                        AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                        params.purchaseToken = purchaseToken;
                        iabManager.billingClient.acknowledgePurchase(params, copyProgressListener);
                    } else {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                }
                return;
            case 15:
                // Cases 15 to 17 again forward the pair to static helpers with no extra work.
                ShowOperationState.PmWuSOdO((ShowOperationState) target, (String) argument);
                return;
            case 16:
                BannerAd$adPlayCallback$1.PmWuSOdO((BannerAd) target, (VungleError) argument);
                return;
            case 17:
                VungleWebClient.PmWuSOdO((VungleWebClient) target, (WebView) argument);
                return;
            case 18:
                InfoViewActivity infoViewActivity = (InfoViewActivity) target;
                List infoItems = (List) argument;
                Logger2 infoLogger = InfoViewActivity.LOG;
                boolean isFinishing = infoViewActivity.isFinishing();
                // A finishing activity is left alone, so no rows are inflated into a screen that
                // is closing.
                if (!isFinishing) {
                    // Old rows are removed first, so running this again with a new list replaces
                    // the rows instead of appending to them.
                    infoViewActivity.itemsContainer.removeAllViews();
                    LayoutInflater layoutInflater = (LayoutInflater) infoViewActivity.getSystemService("layout_inflater");
                    Iterator itemIterator = infoItems.iterator();
                    while (itemIterator.hasNext()) {
                        InfoViewActivity.TextHolder textHolder = (InfoViewActivity.TextHolder) itemIterator.next();
                        // Inflated with attachToRoot false so the row gets layout params from the
                        // container without being attached. It is added explicitly once all its
                        // fields are set.
                        View itemView = layoutInflater.inflate(R.layout.view_info_item, infoViewActivity.itemsContainer, false);
                        ((TextView) itemView.findViewById(R.id.tv_key)).setText(textHolder.value);
                        TextView line1View = (TextView) itemView.findViewById(R.id.tv_value_line1);
                        String title = textHolder.title;
                        if (TextUtils.isEmpty(title)) {
                            line1View.setVisibility(8);
                        } else {
                            line1View.setText(title);
                        }
                        TextView line2View = (TextView) itemView.findViewById(R.id.tv_value_line2);
                        String subtitle = textHolder.subtitle;
                        if (TextUtils.isEmpty(subtitle)) {
                            line2View.setVisibility(8);
                        } else {
                            line2View.setText(subtitle);
                        }
                        TextView line3View = (TextView) itemView.findViewById(R.id.tv_value_line3);
                        String summary = textHolder.summary;
                        if (TextUtils.isEmpty(summary)) {
                            line3View.setVisibility(8);
                        } else {
                            line3View.setText(summary);
                        }
                        TextView actionView = (TextView) itemView.findViewById(R.id.btn_action);
                        // The action button needs both a non-empty label and a non-null webView;
                        // if either is missing, it is hidden. Its click listener receives the
                        // whole holder.
                        if (TextUtils.isEmpty(textHolder.label) || textHolder.webView == null) {
                            actionView.setVisibility(8);
                        } else {
                            actionView.setText(textHolder.label);
                            actionView.setOnClickListener(new ActionClickListener(textHolder, 4));
                        }
                        infoViewActivity.itemsContainer.addView(itemView);
                    }
                    return;
                }
                return;
            case 19:
                CleanTabFeaturesGridView.GridItemClickListener gridItemClickListener = (CleanTabFeaturesGridView.GridItemClickListener) target;
                View view = (View) argument;
                CleanTabFeaturesGridView cleanTabFeaturesGridView = gridItemClickListener.grid;
                // Reset before the delegate check, so the flag is cleared even when no delegate is
                // set and the click does nothing else.
                cleanTabFeaturesGridView.resizing = false;
                if (cleanTabFeaturesGridView.delegate != null) {
                    // The clicked view's tag must be a FeatureItemTag; its featureId selects which
                    // screen opens.
                    int featureId = ((CleanTabFeaturesGridView.FeatureItemTag) view.getTag()).featureId;
                    // The delegate is expected to be a MultiPurposeListener whose data is the
                    // CleanFragment; any other type makes these casts throw.
                    MultiPurposeListener multiPurposeListener = (MultiPurposeListener) cleanTabFeaturesGridView.delegate;
                    CleanFragment cleanFragment = (CleanFragment) multiPurposeListener.data;
                    Logger2 cleanLogger = CleanFragment.LOG;
                    cleanFragment.getClass();
                    String clickMessage = "==> onFeatureGridClicked, featureId: " + featureId;
                    CleanFragment.LOG.debug(clickMessage);
                    // Ids 4, 7 and 9 clear their badge before opening their screen. Ids 5, 8 and
                    // 10 open theirs without touching the badge, and any other id is ignored. For
                    // example, id 7 clears badge 7 and then opens ScanElviFenActivity.
                    if (featureId == 4) {
                        cleanTabFeaturesGridView.clearBadge(featureId);
                        startActivityFromFragment(cleanFragment, new Intent(cleanFragment.getContext(), PrepareScanVirusActivity.class));
                        return;
                    } else if (featureId == 5) {
                        startActivityFromFragment(cleanFragment, new Intent(cleanFragment.getContext(), WebBrowserActivity.class));
                        return;
                    } else if (featureId == 10) {
                        startActivityFromFragment(cleanFragment, new Intent(cleanFragment.getActivity(), EmptyFolderMainActivity.class));
                        return;
                    } else if (featureId == 7) {
                        cleanTabFeaturesGridView.clearBadge(featureId);
                        startActivityFromFragment(cleanFragment, new Intent(cleanFragment.getContext(), ScanElviFenActivity.class));
                        return;
                    } else if (featureId == 8) {
                        startActivityFromFragment(cleanFragment, new Intent(cleanFragment.getActivity(), AlvaVelMainActivity.class));
                        return;
                    } else if (featureId == 9) {
                        cleanTabFeaturesGridView.clearBadge(featureId);
                        startActivityFromFragment(cleanFragment, new Intent(cleanFragment.getActivity(), DuplicateFilesMainActivity.class));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 20:
                DirectoryFragment.FileOperationCallback rootListener = (DirectoryFragment.FileOperationCallback) target;
                ProgressDialogFragment progressDialogFragment = (ProgressDialogFragment) argument;
                // The host activity is null once the fragment is detached; in that case, or while
                // the host is finishing, nothing is dismissed or shown.
                FragmentActivity hostActivity = rootListener.outer.getActivity();
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    // The dialog is dismissed only while it is still added. Only in that case is
                    // an interstitial requested for the host, with placement name
                    // "I_App_FileOperation" and a null third argument.
                    if (!hostActivity.isFinishing() && progressDialogFragment.isAdded()) {
                        progressDialogFragment.dismissSafely(hostActivity);
                        AdManager.getInstance().showInterstitialAd(hostActivity, "I_App_FileOperation", null);
                        return;
                    }
                    return;
                }
                return;

            case 21:
                // Cases 21 to 23 forward to helpers in separate versioned adapter packages. Each
                // case casts to its own package's class, so a target from another version fails
                // the cast.
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.dxCNPHof_2.PmWuSOdO_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.dxCNPHof_2.PmWuSOdO_2) target, (RewardedAd) argument);
                return;
            case 22:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.dxCNPHof_2.PmWuSOdO_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.dxCNPHof_2.PmWuSOdO_2) target, (RewardedAd) argument);
                return;
            case 23:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.whhQzVhJ_2.whhQzVhJ_3.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.whhQzVhJ_2.whhQzVhJ_3) target, (AdValue) argument);
                return;
            case 24:
                // Cases 24 to 28 forward the pair to static helpers of classes in the media player
                // library.
                SimpleBasePlayer.GrEDVnkK((SimpleBasePlayer) target, (PlaybackUpdate) argument);
                return;
            case 25:
                ExoPlayerImplInternal.nvJULBLc((ExoPlayerImplInternal) target, (PlayerMessage) argument);
                return;
            case 26:
                MediaSourceList.nvJULBLc_2.OcRIrQdF((MediaSourceList.nvJULBLc_2) target, (Pair) argument);
                return;
            case 27:
                AudioRendererEventListener.EventDispatcher.YmAtwtdK((AudioRendererEventListener.EventDispatcher) target, (DecoderCounters) argument);
                return;
            case 28:
                DefaultDrmSessionManager.dxCNPHof_2.whhQzVhJ((DefaultDrmSessionManager.dxCNPHof_2) target, (Format) argument);
                return;
            default:
                // Every taskType outside 0 to 28 lands here, so an unexpected type is still cast
                // and forwarded rather than ignored.
                AdsMediaSource.whhQzVhJ((AdsMediaSource) target, (AdsMediaSource.whhQzVhJ_2) argument);
                return;
        }
    }

    /** Logs the call and starts the activity, skipping a null intent. */
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        // The log call runs before the null check, so a null intent still writes the log line and
        // then returns without starting anything.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /** Logs the call and starts the activity, skipping a null intent. */
    public static void startActivityFromContext(Context context, Intent intent) {
        // Same order as the activity helper: log, skip a null intent, then start through the given
        // context.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /** Logs the call and starts the activity, skipping a null intent. */
    public static void startActivityFromFragment(Fragment fragment, Intent intent) {
        // Same log-then-check order. The fragment's own startActivity is used, which requires the
        // fragment to be attached to a host.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
