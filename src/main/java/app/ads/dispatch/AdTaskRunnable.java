/*
 * Packs one deferred call into an opcode and two untyped slots, target and argument, so a single
 * Runnable class can stand for many different callbacks. run switches on the opcode, casts both
 * slots to the types that branch expects and passes them on, so a wrong pairing shows up only as a
 * ClassCastException when run executes. Opcode 1 and any value above 15 fall to the default
 * branch. Only opcodes 4 and 5 carry logic of their own: opcode 4 picks a start tab from remote
 * config, and opcode 5 shows an ad-preparation dialog and schedules a follow-up task one second
 * later.
 */
package app.ads.dispatch;

import ads.AdFormat;
import app.bundle.BundleUtils;
import app.clean.ui.StringFormatter;
import app.explorer.network.MainTabsFragment;
import app.permission.guide2.GuideActionRunnable;
import app.remoteconfig.RemoteConfig;
import app.explorer.network.DirectoryFragment;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.velvotra.core.AdManager;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.vungle.ads.internal.util.ActivityManager;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.fhBnFtOA_2;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.whhQzVhJ_2;
import io.bidmachine.media3.common.util.ConditionVariable;
import io.bidmachine.media3.exoplayer.MediaSourceList;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.audio.DefaultAudioSink;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;
import io.bidmachine.protobuf.Waterfall;
import io.bidmachine.rendering.ad.view.AdView;

public final class AdTaskRunnable implements Runnable {
    /**
     * Selects the branch in run; nothing checks it when the object is built.
     */
    public final int opcode;
    public final Object target;
    /**
     * Second operand, whose type depends on the opcode: for example, opcode 4 needs a TabLayout
     * and opcode 5 a Handler.
     */
    public final Object argument;

    public AdTaskRunnable(int opcode, Object target, Object argument) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object argument = this.argument;
        Object target = this.target;
        switch (opcode) {
            case 0:
                StringFormatter.fail(target);
                throw null;
            case 2:
                BiddingBaseManager.PmWuSOdO((BiddingBaseManager)target, (String)argument);
                return;
            case 3:
                ActivityManager.nvJULBLc((Context)target, (ActivityManager)argument);
                return;
            case 4:
                MainTabsFragment tabsFragment = (MainTabsFragment) target;
                TabLayout layout = (TabLayout)argument;
                int defaultTab = MainTabsFragment.DEFAULT_TAB;
                tabsFragment.getClass();
                // The remote flag PreferClean in group app, with false as the default argument,
                // picks tab 1; otherwise tab 0. The same index drives both the tab strip and the
                // pager.
                int tabIndex = RemoteConfig.getInstance().getBoolean("app", "PreferClean", false) ? 1 : 0;
                TabLayout.Tab tab = layout.getTabAt(tabIndex);
                // getTabAt gives null when no tab sits at that index, and then only the pager
                // below is moved.
                if (tab != null) {
                    TabLayout parent = tab.parent;
                    // A tab with no parent layout cannot be selected, so this throws rather than
                    // leave the strip out of step with the pager.
                    if (parent == null) {
                        throw new IllegalArgumentException("Tab not attached to a TabLayout");
                    }
                    parent.selectTab(tab, true);
                }
                tabsFragment.viewPager.setCurrentItem(tabIndex, false);
                return;
            case 5:
                DirectoryFragment.FileOperationCallback holder = (DirectoryFragment.FileOperationCallback)target;
                Handler handler = (Handler) argument;
                // getActivity is null when the enclosing fragment has no activity, which ends this
                // branch without a dialog.
                FragmentActivity activity = holder.outer.getActivity();
                // Every check must pass: the activity is not finishing, an interstitial is ready,
                // and shouldShowAd allows placement I_App_FileOperation. If any check fails,
                // nothing is shown or scheduled.
                if (activity != null && !activity.isFinishing() && AdManager.getInstance().isInterstitialReady() && AdManager.getInstance().shouldShowAd(AdFormat.Interstitial, "I_App_FileOperation")) {
                    Context applicationContext = activity.getApplicationContext();
                    ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
                    parameter.message = applicationContext.getString(R.string.msg_preparing_ad);
                    parameter.cancelable = false;
                    parameter.taskId = "preparingAd";
                    ProgressDialogFragment fragment = new ProgressDialogFragment();
                    // The non-cancelable Parameter, with taskId preparingAd, is stored in the
                    // fragment's arguments under key parameter.
                    BundleUtils.putArgument("parameter", parameter, fragment);
                    fragment.listener = null;
                    fragment.showSafely(activity, "ProgressDialogFragment");
                    // After 1000 ms the Handler runs GuideActionRunnable with opcode 14, the
                    // holder and this same dialog instance.
                    handler.postDelayed(new GuideActionRunnable(14, holder, fragment), 1000L);
                }
                return;
            case 6:
                // Opcodes 6 through 15 and the default only cast the two slots and forward them to
                // a static helper.
                fhBnFtOA_2.PmWuSOdO((fhBnFtOA_2) target, (Context)argument);
                return;
            case 7:
                WaterfallLoader.whhQzVhJ((WaterfallLoader)target, (Waterfall.Configuration.AdUnit)argument);
                return;
            case 8:
                whhQzVhJ_2.PmWuSOdO_2.PmWuSOdO((whhQzVhJ_2.PmWuSOdO_2)target, (LoadAdError)argument);
                return;
            case 9:
                io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.whhQzVhJ_2.PmWuSOdO_2.PmWuSOdO((io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.whhQzVhJ_2.PmWuSOdO_2)target, (AdManagerInterstitialAd)argument);
                return;
            case 10:
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.whhQzVhJ_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.whhQzVhJ_2)target, (AdValue)argument);
                return;
            case 11:
                MediaSourceList.nvJULBLc_2.gngQmHsr((MediaSourceList.nvJULBLc_2)target, (Pair)argument);
                return;
            case 12:
                AudioRendererEventListener.EventDispatcher.gngQmHsr((AudioRendererEventListener.EventDispatcher)target, (Exception)argument);
                return;
            case 13:
                // Unlike the other branches, the target here is an AudioTrack and the argument a
                // ConditionVariable.
                DefaultAudioSink.nvJULBLc((AudioTrack)target, (ConditionVariable)argument);
                return;
            case 14:
                DrmSessionEventListener.EventDispatcher.PmWuSOdO((DrmSessionEventListener.EventDispatcher)target, (DrmSessionEventListener)argument);
                return;
            case 15:
                VideoRendererEventListener.EventDispatcher.PmWuSOdO((VideoRendererEventListener.EventDispatcher)target, (Exception)argument);
                return;
            default:
                // Reached for opcode 1 and any unlisted opcode, including negative ones. The
                // target must be an AdView and the argument a rendering Error.
                AdView.pEBVorIo((AdView)target, (io.bidmachine.rendering.model.Error)argument);
                return;
        }
    }
}
