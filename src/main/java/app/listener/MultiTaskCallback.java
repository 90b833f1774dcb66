/*
 * Implements several unrelated callback interfaces in one class. The interface method being called
 * decides how target is cast; for execute, get and invoke, the type code also picks the branch.
 * The app-side methods filter strings against a set, refresh the photo pager after an activity
 * result, show a home native ad once loaded, and open the current video in another app. The
 * remaining methods forward target and arguments to player, ad network and protobuf builder code.
 * Callers must pair target and type with the interface that will be invoked, because every method
 * casts target without checking.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.collection.ArraySet;

import com.velvotra.core.AdManager;
import com.explorestack.protobuf.adcom.Context;
import com.welvelix.common.ui.view.TitleBar;

import analytics.Analytics;
import app.remoteconfig.ConfigValueFetcher;
import app.roots.HomeAdapter;
import app.roots.AdShowCallback;
import app.util.DeviceUtils;
import ads.mediation.NativeAdLayout;

import fileexplorer.activity.PhotoViewActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import io.bidmachine.BidMachine;
import io.bidmachine.BuildInfo;
import io.bidmachine.BvaDdWha_2;
import io.bidmachine.Executable;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkConfig;
import io.bidmachine.TrackEventType;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2;
import io.bidmachine.hrDDUKao_2;
import io.bidmachine.media3.common.AudioAttributes;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.datasource.cache.CacheWriter;
import io.bidmachine.media3.decoder.DecoderOutputBuffer;
import io.bidmachine.media3.exoplayer.offline.ProgressiveDownloader;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Set;

public final class MultiTaskCallback implements ActivityResultCallback, TitleBar.MenuItemClickListener,
        AdManager.NativeAdViewCallback, ConfigValueFetcher.KeyFilter,
        LazyValue, Executable,
        ListenerSet.Event, CacheWriter.ProgressListener, DecoderOutputBuffer.Owner {
    /**
     * Cast in every method; a mismatch throws ClassCastException.
     */
    public final Object target;
    /**
     * Read only by execute, get and invoke; the other callbacks ignore it.
     */
    public final int type;

    public MultiTaskCallback(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public boolean accept(String s) {
        // Accepts a string only if the ArraySet in target contains it.
        Set<?> set = ((ArraySet<?>) target);
        return set.contains(s);
    }

    @Override
    public void onActivityResult(Object result) {
        // The result contents are ignored. Any return marks the activity's result as changed and
        // rebinds the current pager item.
        PhotoViewActivity activity = (PhotoViewActivity) target;
        ActivityResult r = (ActivityResult) result;
        activity.isResultChanged = true;
        int curItem = activity.viewPager.getCurrentItem();
        activity.pagerAdapter.notifyItemChanged(curItem);
    }

    @Override
    public void onNativeAdLoaded() {
        HomeAdapter.AdViewHolder vh = (HomeAdapter.AdViewHolder) target;
        AdManager.NativeAdPresenter nativeAdPresenter = vh.owner.nativeAd;
        // If the holder's owner has no native ad presenter, nothing is shown. The layout ids give
        // the media container, icon, title, body, options and call-to-action views. The ad uses
        // placement N_App_Home, and AdShowCallback receives show events for this holder.
        if (nativeAdPresenter != null) {
            NativeAdLayout layout = new NativeAdLayout(R.layout.view_ads_native_2, R.id.v_mediaViewContainer, R.id.iv_icon,
                    R.id.tv_title, R.id.tv_body, R.id.v_options, R.id.btn_cta);
            AdShowCallback showListener = new AdShowCallback(vh);
            nativeAdPresenter.showAd(vh.adContainer, layout, "N_App_Home", showListener);
        }
    }

    @Override
    public void onMenuItemClick(View title) {
        VideoPlayerActivity activity = (VideoPlayerActivity) target;

        // Pauses playback before handing the video to another app; playPending is set only if the
        // hand-off succeeds.
        activity.pauseVideo();

        // The video is looked up by the controller's videoIndex, which must be a valid index into
        // the playlist's uris.
        int index = activity.videoController.videoIndex;
        Uri fileUri = activity.playlist.uris.get(index);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Both read and write grants are added so the receiving app can open a content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // A uri from this app's external storage documents provider is swapped for the file uri
        // that DeviceUtils.getFileUri builds from the document's path. If the path is empty, or
        // the lookup throws FileNotFoundException (which is logged), the original uri is kept.
        if ("fileexplorer.filemanager.ds.externalstorage.documents".equals(fileUri.getAuthority())) {
            // Change an external storage document uri to a file uri
            try {
                DocumentInfo documentInfo = DocumentInfo.fromUri(activity, fileUri);
                if (!TextUtils.isEmpty(documentInfo.path)) {
                    File file = new java.io.File(documentInfo.path);
                    fileUri = DeviceUtils.getFileUri(activity, file);
                }
            } catch (FileNotFoundException e) {
                VideoPlayerActivity.logger.error(null, e);
            }
        }

        intent.setDataAndType(fileUri, "video/*");

        // On success, playPending is set and the slide tip is hidden; on failure, only an error is
        // logged. The ACT_OpenWith event is sent in both cases.
        boolean success = DeviceUtils.startExternalIntent(activity, intent, activity.getString(R.string.open_with));
        if (success) {
            activity.playPending = true;
            if (activity.slideTipView.getVisibility() == View.VISIBLE) {
                activity.slideTipView.setVisibility(View.GONE);
            }
        } else {
            activity.logger.error("Fail to open with, uri: " + fileUri, null);
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("MimeType", "video/*");
        Analytics.getInstance().sendEvent("ACT_OpenWith", map);

    }

    @Override
    public void execute(Object param) {
        // Type 8 sets the carrier on a device builder and type 10 sets imwp on an impression data
        // builder. Any other type adds param, as a View, to a set of views. param must match the
        // branch's cast.
        switch (type) {
            case 8:
                ((Context.Device.Builder) target).setCarrier((String) param);
                break;
            case 10:
                ((ContextualData.ImpressionData.Builder) target).setImwp((Float) param);
                break;
            default:
                ((Set<View>) target).add((View) param);
                break;
        }
    }

    @Override
    public Object get() {
        // Each listed code passes target to its own static method. Any code not listed falls to
        // bFbPZSna_2.whhQzVhJ.
        switch(type) {
            default:
                return bFbPZSna_2.whhQzVhJ((bFbPZSna_2) target);
            case 4:
                return io.bidmachine.zBFoikda.dxCNPHof_2.JumDVwUs((BMError) target);
            case 5:
                return BidMachine.OcRIrQdF((Boolean) target);
            case 6:
                return BvaDdWha_2.PmWuSOdO((TrackEventType) target);
            case 7:
                return BuildInfo.nvJULBLc((android.content.Context) target);
            case 9:
                return hrDDUKao_2.whhQzVhJ((NetworkConfig) target);
            case 11:
                return io.bidmachine.ads.networks.adaptiverendering.gngQmHsr_2.dxCNPHof((Rendering.Phase.Event.Task.TaskName) target);
            case 12:
                return io.bidmachine.ads.networks.adaptiverendering.gngQmHsr_2.nvJULBLc((Rendering.Orientation) target);
            case 13:
                return io.bidmachine.ads.networks.gam.sYIOsdym.PmWuSOdO((NetworkAdUnit) target);
            case 14:
                return InternalGAMAd.OcRIrQdF((InternalGAMAd) target);
        }
    }

    @Override
    public void invoke(Object t) {
        // Codes 16 and 17 each forward target and the listener to their own method. Any other code
        // goes to NvwnjCUf_2.whhQzVhJ_2.PmWuSOdO.
        switch(type) {
            case 16:
                io.bidmachine.media3.exoplayer.NvwnjCUf_2.nvJULBLc((io.bidmachine.media3.exoplayer.NvwnjCUf_2) target,
                        (Player.Listener) t);
                break;
            case 17:
                io.bidmachine.media3.exoplayer.NvwnjCUf_2.LkDgZPHB((AudioAttributes) target, (Player.Listener) t);
                break;
            default:
                io.bidmachine.media3.exoplayer.NvwnjCUf_2.whhQzVhJ_2.PmWuSOdO(
                        (io.bidmachine.media3.exoplayer.NvwnjCUf_2.whhQzVhJ_2) target, (Player.Listener) t);
                break;
        }
    }

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // Passes all three byte counts unchanged, together with the target downloader.
        ProgressiveDownloader.nvJULBLc((ProgressiveDownloader) target, requestLength, bytesCached, newBytesCached);
    }

    /**
     * The buffer must be a nvJULBLc_2.whhQzVhJ_2, or the cast throws ClassCastException.
     */
    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer buffer) {
        ((io.bidmachine.media3.extractor.text.cea.nvJULBLc_2) target)
                .releaseOutputBuffer((io.bidmachine.media3.extractor.text.cea.nvJULBLc_2.whhQzVhJ_2) buffer);
    }
}
