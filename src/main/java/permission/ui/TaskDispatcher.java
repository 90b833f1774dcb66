/*
 * Runs one of several queued actions picked by an integer type, with three untyped operand slots
 * that each case casts back. Type 0 builds the permission-group labels, scans installed apps,
 * files each app under every group whose bit is set in its permission mask, and posts the sorted
 * groups to the presenter's handler. Types 8, 9, 14 and 15 do small pieces of work inline: a
 * license request, a key and container handed to a consumer, an event name and value handed to a
 * callback, and a view update. The other types forward their slots to static helpers.
 */
package permission.ui;

import app.bundle.AdCacheManager;
import license.DrmKeySet;
import license.LicenseCallback;
import license.LicenseRequestBuilder;

import model.InstalledAppInfo;
import model.PermissionLabelItem;
import model.PlaceholderEntry;

import media.AppTrafficInfo;
import media.CrashReporter;
import media.DrmLicenseCallback;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsSession;

import clean.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;

import com.applovin.impl.c5;
import com.applovin.impl.e9;
import com.applovin.impl.i4;
import com.applovin.impl.lg;
import com.applovin.impl.m4;
import com.applovin.impl.mediation.g;
import com.applovin.impl.p5;
import com.applovin.impl.q1;
import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.sdk.l;
import com.applovin.impl.z6;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.google.android.gms.common.util.BiConsumer;
import com.inmobi.media.Lb;
import com.inmobi.media.N7;
import com.inmobi.media.Qb;
import com.inmobi.media.T7;
import com.ironsource.dq;
import com.ironsource.jf;
import com.ironsource.mi;
import com.ironsource.nk$a;
import com.ironsource.ta;
import com.ironsource.w6;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.services.core.properties.SdkProperties;

import contract.PermissionManagerLabelView;

import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.drm.DrmSession;
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.permission.InstalledAppScanner;
import license.model.ProductBundle;
import events.EventReporter;
import app.content.ContentView;
import sorting.GroupComparator;

public final class TaskDispatcher implements Runnable {

    /**
     * Picks the branch in run(); values outside 0 to 18 fall to the default branch.
     */
    public final int type;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Takes the type first, then the operands in slot order; each case's casts define what each
     * slot must hold.
     */
    public TaskDispatcher(int type, Object first, Object second, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0: {
                PermissionManagerLabelPresenter presenter = (PermissionManagerLabelPresenter) first;
                PermissionManagerLabelView repository = (PermissionManagerLabelView) second;
                InstalledAppScanner scanner = (InstalledAppScanner) third;
                // The view supplies the context the group titles are resolved with.
                Context context = repository.getContext();
                PermissionGroupList groups = new PermissionGroupList(context);
                // Apps are scanned once and reused for every group.
                ArrayList apps = scanner.scanInstalledApps();
                for (PermissionLabelItem group : groups) {
                    for (InstalledAppInfo app : (ArrayList<InstalledAppInfo>) apps) {
                        // each app carries a bit mask of the permission groups it belongs to
                        if ((1 << group.type & app.permissionMask) != 0) {
                            group.items.add(app);
                        }
                    }
                    // A group that matched no app gets one placeholder entry whose fields are the
                    // text "null", so no group is posted empty.
                    if (group.items.size() <= 0) {
                        PlaceholderEntry placeholder = new PlaceholderEntry("null", "null");
                        group.items.add(placeholder);
                    }
                }
                // Sorting happens after placeholders are added, so placeholder-only groups take
                // part in the order that GroupComparator(1) defines.
                Collections.sort(groups, new GroupComparator(1));
                // The result goes to the presenter's handler, wrapped with the constant 2, so the
                // presenter receives it on that handler's thread.
                presenter.handler.post(new androidx.room.OcRIrQdF_2(2, presenter, groups));
                return;
            }
            case 1:
                // Cases 1 to 7 only forward their three slots, cast in place, to static helpers.
                c5.whhQzVhJ((c5) first, (List) second, (CustomTabsSession) third);
                return;
            case 2:
                lg.nvJULBLc((lg) first, (View) second, (List) third);
                return;
            case 3:
                m4.nvJULBLc((m4) first, (i4) second, (Activity) third);
                return;
            case 4:
                g.gngQmHsr((g) first, (MaxAdapterResponseParameters) second, (Activity) third);
                return;
            case 5:
                q1.a.gngQmHsr((q1.a) first, (e9) second, (p5) third);
                return;
            case 6:
                l.nvJULBLc((l) first, (b) second, (Context) third);
                return;
            case 7:
                z6.a.OcRIrQdF((z6.a) first, (z6) second, (Exception) third);
                return;
            case 8: {
                AdCacheManager client = (AdCacheManager) first;
                DrmKeySet mapper = (DrmKeySet) second;
                LicenseCallback listener = (LicenseCallback) third;
                // A fresh builder is made on each run and given the key set, so no builder state
                // is shared between requests.
                LicenseRequestBuilder.Builder builder = LicenseRequestBuilder.newBuilder();
                builder.setKeySet(mapper);
                client.requestLicense(builder, listener);
                return;
            }
            case 9: {
                BiConsumer consumer = (BiConsumer) first;
                String key = (String) second;
                com.google.firebase.remoteconfig.internal.PmWuSOdO_2 container = (com.google.firebase.remoteconfig.internal.PmWuSOdO_2) third;
                // The consumer receives the key and the container unchanged, on whichever thread
                // runs this task.
                consumer.accept(key, container);
                return;
            }
            case 10:
                // Cases 10 to 13 forward their slots to static helpers.
                Lb.c((String) first, (Map) second, (Qb) third);
                return;
            case 11:
                N7.a((N7) first, (T7) second, (ViewGroup) third);
                return;
            case 12:
                nk$a.PmWuSOdO((LevelPlayInitListener) first, (ta) second, (dq) third);
                return;
            case 13:
                w6.nvJULBLc((w6) first, (mi) second, (jf) third);
                return;
            case 14: {
                EventReporter.Callback callback = (EventReporter.Callback) first;
                String name = (String) second;
                String value = (String) third;
                // Name and value are passed as given; null slots reach the callback as null.
                callback.onEvent(name, value);
                return;
            }
            case 15: {
                ContentView listLoader = (ContentView) first;
                List list = (List) second;
                ProductBundle loadCallback = (ProductBundle) third;
                // The price loading ends (showProgress) before showItems() on the same view, in
                // that order, as a failed load ends it before its status.
                listLoader.showProgress();
                listLoader.showItems(list, loadCallback);
                return;
            }
            case 16:
                // Cases 16 to 18 forward their slots to static helpers.
                SdkProperties.nvJULBLc((IUnityAdsInitializationListener) first,
                        (UnityAds.UnityAdsInitializationError) second, (String) third);
                return;
            case 17:
                InternalGAMFullscreenAd.YmAtwtdK((InternalGAMFullscreenAd) first, (Activity) second,
                        (InternalGAMFullscreenAdPresentListener) third);
                return;
            case 18:
                Util.nvJULBLc((CrashReporter) first, (DrmLicenseCallback) second, (AppTrafficInfo) third);
                return;
            default: {
                // Every type outside 0 to 18 lands here; the helper receives the slots in the
                // order second, third, first.
                OfflineLicenseHelper helper = (OfflineLicenseHelper) first;
                OfflineLicenseHelper.nvJULBLc((DrmLicenseCallback) second, (DrmSession) third, helper);
                return;
            }
        }
    }
}
