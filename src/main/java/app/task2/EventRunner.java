/*
 * Packs one of many deferred actions into a single Runnable: the constructor stores a target
 * object and an integer kind, and run() switches on the kind, casts the target to the type that
 * case expects and acts on it. Most cases hand the target to a static method of an ad or media
 * library. The rest update app state: a sticky group header, a title bar item, a license failure
 * callback, an init screen button, an app-open interstitial and a photo viewer title. Each kind
 * must be paired with a target of the type its case casts to, or run() throws ClassCastException.
 */
package app.task2;

import app.widgets.StickyHeaderHelper;
import app.widgets.StickyHeaderHelper.HeaderUpdater;

import expandable.ExpandableGroup;
import expandable.ExpandableListPosition;

import app.titlebar.AppItemHolder;

import app.license.IabManager;
import app.license.InventoryFailureListener;

import app.listener.AppOpenAdTimer;
import app.listener.AppOpenAdCallback;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;

import com.velvotra.core.AdManager;
import com.inmobi.media.q1;
import com.inmobi.media.rc;
import com.inmobi.media.v8;
import com.inmobi.media.w5;
import com.ironsource.dq;
import com.ironsource.ft$b;
import com.ironsource.i6;
import com.ironsource.lifecycle.b;
import com.ironsource.lk;
import com.ironsource.oc;
import com.ironsource.oq;
import com.ironsource.ph;
import com.ironsource.q5;
import com.ironsource.tk;
import com.ironsource.x;
import com.ironsource.zo;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import fileexplorer.activity.InitEngineActivity;
import fileexplorer.activity.PhotoPageChangeListener;
import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import io.bidmachine.SessionManager;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;

import java.util.Date;

public final class EventRunner implements Runnable {
    /**
     * The object the selected case acts on; its real type depends on kind.
     */
    public final Object target;
    /**
     * Selects the branch in run(); values 0 to 28 have their own case and any other value falls to
     * the default branch.
     */
    public final int kind;
    public EventRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch (kind) {
        case 0: q1.a((q1) target); break;
        case 1: rc.c((rc) target); break;
        case 2: v8.b((v8) target); break;
        case 3: w5.d((w5) target); break;
        case 4: ft$b.nvJULBLc((ft$b) target); break;
        case 5: i6.whhQzVhJ((i6) target); break;
        case 6: b.gngQmHsr((b) target); break;
        case 7: lk.nvJULBLc((lk) target); break;
        case 8: oc.sYIOsdym((oc) target); break;
        case 9: oq.dxCNPHof((dq) target); break;
        case 10: ph.nvJULBLc((ph) target); break;
        case 11: q5.YmAtwtdK((q5) target); break;
        case 12: x.dxCNPHof((x) target); break;
        case 13: zo.gngQmHsr((zo) target); break;
        case 14:{
            HeaderUpdater updater = (HeaderUpdater) target;
            StickyHeaderHelper helper = updater.owner;
            // A result of -1 skips the whole update, so the header keeps its previous group,
            // position and offset.
            final int firstPosition = updater.owner.findFirstVisiblePosition();
            if (firstPosition != -1) {
                // Maps the flat adapter position back to a structured list position, then resolves
                // its group and that group's flattened index, so the header follows the group
                // owning the first visible row.
                final ExpandableListPosition listPosition = updater.owner.adapter.expandableList.getUnflattenedPosition(firstPosition);
                final ExpandableGroup group = helper.adapter.expandableList.getExpandableGroup(listPosition);
                final int groupIndex = helper.adapter.expandableList.getFlattenedGroupIndex(group);
                // The header is bound before headerPosition is stored and the offset is
                // recomputed; the final invalidate makes the header view redraw with both changes.
                StickyHeaderHelper.bindHeader(helper, groupIndex);
                helper.headerPosition = groupIndex;
                StickyHeaderHelper.updateHeaderOffset(helper);
                helper.headerHolder.itemView.invalidate();
            }
            break; }
        case 15:{
            AppItemHolder holder = (AppItemHolder) target;
            // Hiding the view and clearing the visible flag together keeps the flag in step with
            // what is on screen.
            holder.setVisibility(View.GONE);
            holder.visible = false;
            break; }
        case 16: {
            IabManager.QueryInventoryCallback callback = (IabManager.QueryInventoryCallback) target;
            ((InventoryFailureListener) callback).onInventoryFailed(IabManager.FailureReason.Misc);
            break; }
        case 17: RewardedAdLoader.nvJULBLc((tk) target); break;
        case 18: BannerAd$adPlayCallback$1.OcRIrQdF((BannerAd) target); break;
        case 19: BaseFullscreenAd$play$2.sYIOsdym((BaseFullscreenAd) target); break;
        case 20: NativeAd$adPlayCallback$1.nvJULBLc((NativeAd) target); break;
        case 21: BannerAdImpl$adPlayCallback$1.dxCNPHof((BannerAdImpl) target); break;
        case 22: VungleInitializer.dxCNPHof((VungleInitializer) target); break;
        case 23: MRAIDPresenter.whhQzVhJ((MRAIDPresenter) target); break;
        // Relabels the start button and sets initFinished in the same step, so the flag turns true
        // when the button text changes.
        case 24: ((InitEngineActivity) target).startButton.setText(R.string.start_to_use); ((InitEngineActivity) target).initFinished = true; break;
        case 25: {
            AppOpenAdTimer timer = (AppOpenAdTimer) target;
            // No interstitial is requested once the activity is finishing.
            if (!timer.activity.isFinishing()) {
                // Requests the interstitial for the I_AppOpen placement, passing the timer into a
                // new AppOpenAdCallback.
                AdManager.getInstance().showInterstitialAd(timer.activity, "I_AppOpen", new AppOpenAdCallback(timer));
            }
            break; }
        case 26: {
            PhotoViewActivity photoActivity = ((PhotoPageChangeListener) target).activity;
            DocumentInfo document = photoActivity.currentDoc;
            // The title is the document's last-modified date with its year, in the device's date
            // format; the subtitle is the same instant as 24-hour time, so a file modified at 2:05
            // PM shows 14:05.
            String dateText = DateUtils.formatDateTime(photoActivity, document.lastModified, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);

                photoActivity.topBar.setTitle(dateText);
            photoActivity.topBar.setSubtitle(DateFormat.format("HH:mm", new Date(document.lastModified)));
            break; }
        case 27: SessionManager.PmWuSOdO((Context) target); break;
        case 28: InternalAd.nvJULBLc((InternalAd) target); break;
        // Any kind outside 0 to 28 ends up here.
        default: io.bidmachine.media3.ui.gngQmHsr_2.nvJULBLc((io.bidmachine.media3.ui.gngQmHsr_2) target); break;
        }
    }
}
