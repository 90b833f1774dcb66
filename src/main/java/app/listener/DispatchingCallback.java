/*
 * Packs many small callbacks into one class. The constructor stores a target and a kind code. Each
 * interface method casts the target to the type its kind expects and acts on the argument. A kind
 * not listed in a method falls to that method's default branch, so callers must pair each kind
 * with the interface it will be called through. onNetworkRequestComplete and onItemClick ignore
 * the kind entirely and always cast the target to MainActivity and DeveloperActivity respectively.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.safedk.android.utils.Logger;

import ads.util.UmpCompleteCallback;

import app.torvetor.ThinkItemView;

import fileexplorer.activity.MainActivity;
import fileexplorer.ui.CleanPrimaryButton;
import fileexplorer.ui.dev.DeveloperActivity;

import io.bidmachine.BidToken;
import io.bidmachine.Executable;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.eXxtlpky_2;
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.bEbJXkte_2;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.App;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.Set;

public final class DispatchingCallback implements UmpCompleteCallback, ThinkItemView.OnItemClickListener,
        CleanPrimaryButton.Listener, LazyValue, Executable, ListenerSet.Event {

    /**
     * Read on every call, never changed. The kinds in use are spread across execute, invoke and
     * get.
     */
    public final int kind;

    public final Object target;

    public DispatchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 5, 7 and 8 write the argument into a protobuf builder through setLang, setImimd or
     * setFmwname. The argument must be a String or an Integer to match.
     */
    @Override
    public final void execute(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 5:
                ((com.explorestack.protobuf.adcom.Context.Device.Builder) obj2).setLang((String) obj);
                return;
            case 7:
                ((ContextualData.ImpressionData.Builder) obj2).setImimd((Integer) obj);
                return;
            case 8:
                ((App.Builder) obj2).setFmwname((String) obj);
                return;
            // Every other kind treats the target as a Set and adds the argument to it as a View.
            default:
                ((Set) obj2).add((View) obj);
                return;
        }
    }

    /**
     * ListenerSet calls this once per registered listener. Kind 13 passes the target and the
     * listener to a static helper; every other kind passes them, with the target as an EventTime,
     * to DefaultAnalyticsCollector.
     */
    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 13:
                io.bidmachine.media3.exoplayer.NvwnjCUf_2.YmAtwtdK((bEbJXkte_2) obj2, (Player.Listener) obj);
                return;
            default:
                DefaultAnalyticsCollector.bEbJXkte((AnalyticsListener.EventTime) obj2, (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * Lazy supplier: kinds 3, 4, 6, 9, 10 and 11 each pass the target to a matching static helper
     * and return its result. Every other kind passes the target, as a View, to
     * VisibilityTrackerImpl.
     */
    @Override
    public final Object get() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 3:
                return io.bidmachine.zBFoikda.dxCNPHof_2.OcRIrQdF((BMError) obj);
            case 4:
                return eXxtlpky_2.whhQzVhJ((BidToken) obj);
            case 6:
                return NetworkRegistry.whhQzVhJ_2.PmWuSOdO((NetworkAdapter) obj);
            case 9:
                return io.bidmachine.ads.networks.adaptiverendering.gngQmHsr_2.OcRIrQdF((Rendering.Phase.ViewComponent.Layout.Constraint.Anchor) obj);
            case 10:
                return InternalAd.sYIOsdym((InternalAd) obj);
            case 11:
                return WaterfallLoader.gngQmHsr((WaterfallLoader) obj);
            default:
                return VisibilityTrackerImpl.JumDVwUs((View) obj);
        }
    }

    /**
     * Ad loading for the main activity starts only from here, after the ump step completes, as the
     * log line notes.
     */
    @Override
    public final void onNetworkRequestComplete() {
        MainActivity activity = (MainActivity) this.target;
        MainActivity.LOG.debug("After handle ads ump");
        com.velvotra.core.AdManager.getInstance().startLoading(activity);
    }

    @Override
    public final void onItemClick(int position, int itemId) {
        DeveloperActivity activity = (DeveloperActivity) this.target;
        // Only item ids 22 and 200 do anything; all other ids are ignored.
        if (itemId != 22) {
            if (itemId == 200) {
                startActivityLogged(activity,
                        new Intent(activity, clean.lib.main.ui.activity.developer.DeveloperActivity.class));
            }
        } else {
            // Starts a background thread with a runnable built from the activity and code 5, then
            // clears Glide's in-memory cache on the calling thread and confirms with a toast.
            new Thread(new com.vungle.ads.internal.nvJULBLc_2(activity, 5)).start();
            com.bumptech.glide.Glide.get(activity.getApplicationContext()).clearMemory();
            Toast.makeText(activity, "Glide cache cleared!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same logged start as in the about screen's listener, but takes any Context; a null intent is
     * skipped.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
