/*
 * Routes many unrelated callback interfaces through one object: each instance pairs a target with
 * an integer type. Each interface method casts target to the class it expects. Where several cases
 * share a method, it switches on type to pick the action. The UI paths handle settings-list and
 * photo-viewer item clicks, the audio player's open-with menu and taps beside a photo, while other
 * methods forward to ad-SDK and media player helpers. The longest path, onComplete, finishes
 * push-token retrieval and then refreshes topic subscriptions, stored previous topics, a one-time
 * properties event and the pending topic queues. A target that does not match the chosen type
 * fails at its cast with a ClassCastException.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import clean.lib.antivirus.ui.activity.AntivirusSettingsActivity;
import clean.lib.main.ui.activity.AppLicenseUpgradeActivity;
import clean.lib.main.ui.activity.ChooseLanguageActivity;
import clean.lib.main.ui.activity.NotificationSettingActivity;
import clean.lib.main.ui.activity.PrivacyActivity;
import clean.lib.toolbar.ui.activity.ToolbarSettingActivity;

import com.velvotra.core.AdManager;
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import ads.util.UmpCompleteCallback;
import analytics.Analytics;
import appsetup.AppPushCallback;
import audio.AudioItem;
import callback.ActionCallback;
import app.main.AppPrefs;
import app.clean.ui.DialogClickHandler;
import app.license.LicenseManager2;
import locale.LocaleUtils;
import app.core.Logger2;
import app.storage.ShortcutsView;
import push.PushCallback;
import push.PushManager;
import push.PushPrefs;
import app.settings.SettingsFragment;
import app.torvetor.ThinkItemView;
import app.tracking.TrackHandler;
import app.util.DeviceUtils;

import fileexplorer.activity.AboutActivity;
import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.activity.LandingActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.ui.MenuBottomSheet;
import fileexplorer.activity.InfoViewActivity;
import fileexplorer.activity.PhotoViewActivity;

import io.bidmachine.DIYFmBQV_2;
import io.bidmachine.Executable;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.WaterfallLoader;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.TrackSelectionParameters;
import io.bidmachine.media3.common.Tracks;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.extractor.BinarySearchSeeker;
import io.bidmachine.media3.extractor.FlacStreamMetadata;
import io.bidmachine.nativead.view.VideoPlayerActivity;
import io.bidmachine.protobuf.RequestTokenPayload;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Device;
import io.bidmachine.protobuf.sdk.Session;
import io.bidmachine.uTrBWmei_2;
import io.bidmachine.utils.ThrowableRunnable;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultiActionListener implements OnCompleteListener, TitleBar.MenuItemClickListener, UmpCompleteCallback, MenuBottomSheet.Listener, ActionCallback, ThinkItemView.OnItemClickListener, ShortcutsView.ShortcutsAdapter.Listener, ThrowableRunnable, Executable, LazyValue, ListenerSet.IterationFinishedEvent, ListenerSet.Event, BinarySearchSeeker.SeekTimestampConverter, OnOutsidePhotoTapListener {
    /**
     * Selects the action in the methods that switch on it; both fields are fixed at construction,
     * and type must agree with target's class because each case casts target to its own class.
     */
    public final int type;
    /**
     * Receiver of every action, for example a PhotoViewActivity for type 3 in onItemClick or a
     * PushManager for non-zero types in onComplete.
     */
    public final Object target;

    public MultiActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Any type other than 3 treats target as a SettingsFragment and maps item ids to actions. Id 1
     * opens the license upgrade screen with source "Settings" and sends CLK_VIPSettings. Id 21
     * shows a temperature unit chooser. Ids 22, 23, 24, 31, 33 and 34 start settings screens.
     * Other ids do nothing.
     */
    @Override // app.torvetor.ThinkItemView.OnItemClickListener
    public void onItemClick(int itemPosition, int itemId) {
        // Type 3 is the photo viewer's bottom sheet: 1 shows the info screen, 2 opens with
        // another app, as its popup menu does.
        if (type == 3) {
            PhotoViewActivity photoViewActivity = (PhotoViewActivity) target;
            // The bottom menu is made visible before either action, and also for ids other than 1
            // and 2.
            photoViewActivity.setBottomMenuVisible(true);
            if (itemId == 1) {
                InfoViewActivity.start2(photoViewActivity, photoViewActivity.currentDoc);
            } else if (itemId == 2) {
                photoViewActivity.openWith();
            }
            return;
        }
        final SettingsFragment fragment = (SettingsFragment) target;
        final String[] LANGUAGE_CODES = SettingsFragment.LANGUAGE_CODES;
        switch (itemId) {
            case 1:
                AppLicenseUpgradeActivity.start(fragment.getActivity(), "Settings");
                Analytics.getInstance().sendEvent("CLK_VIPSettings", null);
                break;
            case 33:
                startActivityWithLog(fragment, new Intent(fragment.getActivity(), AboutActivity.class));
                break;
            case 34:
                startActivityWithLog(fragment, new Intent(fragment.getActivity(), PrivacyActivity.class));
                break;
            case 22:
                startActivityWithLog(fragment, new Intent(fragment.getActivity(), ToolbarSettingActivity.class));
                break;
            case 24:
                startActivityWithLog(fragment, new Intent(fragment.getActivity(), AntivirusSettingsActivity.class));
                break;
            case 23:
                startActivityWithLog(fragment, new Intent(fragment.getActivity(), NotificationSettingActivity.class));
                break;
            case 21:
                ArrayList<BaseDialogFragment.ListItem> temperatureUnitItems = new ArrayList<>();
                // Item ids 0 and 1 identify the two units in the chooser.
                temperatureUnitItems.add(new BaseDialogFragment.ListItem(0, "℃"));
                temperatureUnitItems.add(new BaseDialogFragment.ListItem(1, "℉"));
                BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(fragment.getActivity());
                builder.setTitle(R.string.item_text_temperature_unit);
                // The handler gets the fragment as target and selector 12, and receives each list
                // item click.
                DialogClickHandler clickHandler = new DialogClickHandler(fragment, 12);
                builder.items = temperatureUnitItems;
                builder.itemClickListener = clickHandler;
                builder.create().show();
                break;
            case 31:
                startActivityWithLog(fragment, new Intent(fragment.getActivity(), ChooseLanguageActivity.class));
                break;
        }
    }

    @Override
    public void onMenuItemClick(View view) {
        final AudioPlayerActivity activity = (AudioPlayerActivity) target;
        AudioItem audioItem = activity.audioPlayer.getCurrentItem();
        if (audioItem == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Read and write grants let the receiving app access a content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri audioFileUri = audioItem.uri;
        // Only URIs of this app's document authority are converted; others are sent unchanged.
        if ("fileexplorer.filemanager.ds.externalstorage.documents".equals(audioFileUri.getAuthority())) {
            // Prefer a file URI when the document has a local path
            try {
                DocumentInfo documentInfo = DocumentInfo.fromUri(activity, audioFileUri);
                if (!TextUtils.isEmpty(documentInfo.path)) {
                    // An empty path keeps the document URI.
                    audioFileUri = DeviceUtils.getFileUri(activity, new File(documentInfo.path));
                }
            } catch (FileNotFoundException e) {
                // A failed lookup is logged and the document URI is used.
                AudioPlayerActivity.logger.error(null, e);
            }
        }
        intent.setDataAndType(audioFileUri, "audio/*");
        // The chooser title is the open_with string; the boolean result only decides whether the
        // failure line below is logged.
        boolean success = DeviceUtils.startExternalIntent(activity, intent, activity.getString(R.string.open_with));
        if (!success) {
            AudioPlayerActivity.logger.error("Fail to open with, uri: " + audioFileUri, null);
        }
        Analytics analytics = Analytics.getInstance();
        HashMap eventParams = new HashMap<>();
        eventParams.put("MimeType", "audio/*");
        analytics.sendEvent("ACT_OpenWith", eventParams);
        activity.audioPlayer.stop();
    }

    /**
     * Types 8 to 11 pass the argument to a builder or callback held in target; any other type,
     * including 0, adds the argument as a View to the Set in target.
     */
    @Override
    public void execute(Object o) {
        switch (type) {
            default:
                ((Set) target).add((View) o);
                break;
            case 8:
                ((RequestTokenPayload.Builder) target).setDeviceData((Device.Builder) o);
                break;
            case 9:
                ((uTrBWmei_2.dxCNPHof_2) target).onLoadFromStoreSuccess((uTrBWmei_2.PmWuSOdO_2) o);
                break;
            case 10:
                ((Session.Builder) target).setContext((Session.Context.Builder) o);
                break;
            case 11:
                DIYFmBQV_2.nvJULBLc((ContextualData.ImpressionData.Builder) target, o);
                break;
        }
    }

    /**
     * Types 12 to 16 return what a static helper computes from target; every other type treats
     * target as a VideoPlayerActivity.
     */
    @Override
    public Object get() {
        switch (type) {
            case 12:
                return io.bidmachine.ads.networks.adaptiverendering.gngQmHsr_2.YmAtwtdK((Rendering.Phase.ViewComponent.ViewComponentType) target);
            case 13:
                return InternalAd.whhQzVhJ((InternalAd) target);
            case 14:
                return io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2.nvJULBLc((io.bidmachine.ads.networks.gam_dynamic.bFbPZSna_2) target);
            case 15:
                return WaterfallLoader.OcRIrQdF((WaterfallLoader) target);
            case 16:
                return io.bidmachine.displays.whhQzVhJ_2.nvJULBLc_2.nvJULBLc((io.bidmachine.displays.whhQzVhJ_2.nvJULBLc_2) target);
            default:
                return VideoPlayerActivity.nvJULBLc((VideoPlayerActivity) target);
        }
    }

    /**
     * Types 18 and 19 pick their own helper; every other type treats target as
     * TrackSelectionParameters. Each case casts the argument to Player.Listener.
     */
    @Override
    public void invoke(Object o) {
        switch (type) {
            default:
                io.bidmachine.media3.exoplayer.NvwnjCUf_2.JfuuieUM((TrackSelectionParameters) target, (Player.Listener) o);
                break;
            case 18:
                SimpleBasePlayer.bEbJXkte((Tracks) target, (Player.Listener) o);
                break;
            case 19:
                io.bidmachine.media3.exoplayer.NvwnjCUf_2.dxCNPHof((io.bidmachine.media3.exoplayer.bEbJXkte_2) target, (Player.Listener) o);
                break;
        }
    }

    /**
     * Ignores type; target must be a SimpleBasePlayer, and the listener and flag set go to its
     * static helper.
     */
    @Override
    public void invoke(Object p1, FlagSet p2) {
        SimpleBasePlayer.uTrBWmei((SimpleBasePlayer) target, (Player.Listener) p1, (FlagSet) p2);
    }

    /**
     * Ignores type and converts a time in microseconds to a sample number from the FLAC stream
     * metadata held in target.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }

    /**
     * This ignores type; target must be a photo page's holder. A tap beside the photo shows or
     * hides the viewer's bars, as a tap on it does.
     */
    @Override
    public void onOutsidePhotoTap(ImageView view) {
        PhotoViewActivity.PhotoPagerAdapter adapter = ((PhotoViewActivity.PhotoPagerAdapter.PhotoViewHolder) target).owner;
        // Without a page listener the tap is ignored.
        if (adapter.pageListener != null) {
            ((fileexplorer.activity.PhotoViewListener) adapter.pageListener).activity.toggleBars();
        }
    }

    @Override
    public void run() {
        // Ignores type and passes target, as a Context, to a static SDK helper.
        io.bidmachine.fhBnFtOA_2.nvJULBLc((Context) target);
    }

    /**
     * Runs once the UMP step ends. It shows a toast only in debug mode, resumes each registered
     * tracker and starts ad loading. After that, and only if the landing activity is not
     * finishing, it shows the launch ad or logo.
     */
    @Override
    public void onNetworkRequestComplete() {
        final LandingActivity activity = (LandingActivity) target;

        LandingActivity.log.debug("After handle ads ump");
        if (AppPrefs.isDebugEnabled(activity)) {
            Toast.makeText(activity, "UMP handled", Toast.LENGTH_SHORT).show();
        }

        // Iterating a CopyOnWriteArrayList walks a snapshot, so trackers added or removed during
        // onResume do not disturb the loop.
        for (TrackHandler trackHandler : (CopyOnWriteArrayList<TrackHandler>) Analytics.getInstance().trackers) {
            trackHandler.onResume();
        }
        // Loading starts even when the activity is finishing; only the display step below is
        // skipped.
        AdManager.getInstance().startLoading(activity);
        if (!activity.isFinishing()) {
            activity.showLaunchAdOrLogo();
        }
    }

    @Override
    public void onComplete(Task task) {
        // Type 0 finishes the Intent held in target; every other type treats target as a
        // PushManager and completes token retrieval.
        switch (type) {
            case 0:
                IntentFinisher.finish((Intent) target);
                break;
            default: {
                PushManager push = (PushManager) target;
                Logger2 log = PushManager.LOGGER;

                log.debug("getToken complete, isSuccessful: " + task.isSuccessful());
                // A failed task or an empty token skips the update, but the topic refresh below
                // still runs.
                if (task.isSuccessful()) {
                    String token = (String) task.getResult();
                    if (!TextUtils.isEmpty(token)) {
                        push.updateToken(token);
                    }
                }

                log.debug("==> updatePushUserProperties");

                Context context = push.context;
                // Topics whose unsubscribe failed before are retried first; blank entries are
                // skipped.
                ArrayList<String> lastFailedUnsubscribeTopics = PushPrefs.getFailedUnsubscribeTopics(context);
                if (lastFailedUnsubscribeTopics.size() > 0) {
                    log.debug("Unsubscribe last failed topic, size: " + lastFailedUnsubscribeTopics.size());
                    for (String topic : lastFailedUnsubscribeTopics) {
                        if (TextUtils.isEmpty(topic)) {
                            continue;
                        }
                        push.unsubscribeTopic(topic);
                    }
                    // The list is read again after the retries and written back only when a blank
                    // entry was removed from it.
                    ArrayList<String> failedList = PushPrefs.getFailedUnsubscribeTopics(context);
                    boolean removeRes = failedList.remove("");
                    if (removeRes) {
                        PushPrefs.setFailedUnsubscribeTopics(context, failedList);
                    }
                }

                // Subscribe to the topic for all users
                push.subscribeTopic("all_users");

                PushCallback pushCallback = PushManager.callback;
                // Pro status is false when no callback is registered; otherwise the license
                // manager of the callback host's context decides.
                boolean isProUser = pushCallback != null
                        && LicenseManager2.getInstance(((AppPushCallback) pushCallback).host.context).hasProAccess();
                push.setProUser(isProUser);
                String originRegion = app.util2.AppUtils.getRegion(context).toLowerCase();
                String region = LocaleUtils.resolveRegion(context, originRegion);
                String lan = LocaleUtils.getLanguage(context);
                String localeId = push.getLocaleId();
                log.debug("refreshLanguageRegionLocaleTopics. originRegion: " + originRegion + ", region: " + region + ", lan: " + lan + ", localeId: " + localeId);

                // Subscribe to region topic
                String regionTopic = "region_" + region;
                // Each topic group repeats one pattern. It reads the stored topic and unsubscribes
                // it only when it is non-empty and differs. Then it subscribes the new topic and
                // stores it. Example: stored region_us and new region_de unsubscribes region_us
                // and stores region_de; an unchanged topic is just subscribed and stored again.
                String oldRegionTopic = PushPrefs.CONFIG.getString(context, "dc_region", "");
                log.debug("regionTopic: " + regionTopic + ", oldRegionTopic: " + oldRegionTopic);
                if (!TextUtils.isEmpty(oldRegionTopic) && !regionTopic.equals(oldRegionTopic)) {
                    push.unsubscribeTopic(oldRegionTopic);
                }
                push.subscribeTopic(regionTopic);
                PushPrefs.CONFIG.putString(context, "dc_region", regionTopic);

                // Subscribe to language topic
                String languageTopic = "lang_" + lan;
                String oldLanguageTopic = PushPrefs.CONFIG.getString(context, "dc_language", "");
                log.debug("languageTopic: " + languageTopic + ", oldLanguageTopic: " + oldLanguageTopic);
                if (!TextUtils.isEmpty(oldLanguageTopic) && !languageTopic.equals(oldLanguageTopic)) {
                    push.unsubscribeTopic(oldLanguageTopic);
                }
                push.subscribeTopic(languageTopic);
                PushPrefs.CONFIG.putString(context, "dc_language", languageTopic);

                // Subscribe to locale topic
                String localeTopic = "locale_id_" + localeId;
                String oldLocaleTopic = PushPrefs.CONFIG.getString(context, "dc_locale", "");
                log.debug("localeTopic: " + localeTopic + ", oldLocaleTopic: " + oldLocaleTopic);
                if (!TextUtils.isEmpty(oldLocaleTopic) && !localeTopic.equals(oldLocaleTopic)) {
                    push.unsubscribeTopic(oldLocaleTopic);
                }
                push.subscribeTopic(localeTopic);
                PushPrefs.CONFIG.putString(context, "dc_locale", localeTopic);

                // Subscribe to timezone topics
                log.debug("==> refreshTimezoneTopics");
                // Unlike the other groups, the timezone topic is used as returned, with no prefix.
                String timezoneTopic = LocaleUtils.getTimezone();
                String oldTimezoneTopic = PushPrefs.CONFIG.getString(context, "dc_timezone", "");
                log.debug("timezoneTopic: " + timezoneTopic + ", oldTimezoneTopic: " + oldTimezoneTopic);
                if (!TextUtils.isEmpty(oldTimezoneTopic) && !timezoneTopic.equals(oldTimezoneTopic)) {
                    push.unsubscribeTopic(oldTimezoneTopic);
                }
                push.subscribeTopic(timezoneTopic);
                PushPrefs.CONFIG.putString(context, "dc_timezone", timezoneTopic);

                // Subscribe to manufacture topic
                String manufacture = Build.MANUFACTURER;
                // A null manufacturer skips this topic and only logs.
                if (manufacture != null) {
                    StringBuilder topicBuilder = new StringBuilder("manufacture_");
                    String manufactureLowerCase;
                    if (TextUtils.isEmpty(manufacture)) {
                        manufactureLowerCase = null;
                    } else {
                        manufactureLowerCase = manufacture.toLowerCase().trim();
                        // Example: "TECNO Mobile" is lowercased and trimmed to "tecno mobile",
                        // then cut to "tecno", so every such variant shares manufacture_tecno.
                        if (manufactureLowerCase.startsWith("tecno")) {
                            manufactureLowerCase = "tecno";
                        } else if (manufactureLowerCase.startsWith("infinix")) {
                            manufactureLowerCase = "infinix";
                        }
                    }
                    topicBuilder.append(manufactureLowerCase);
                    String manufactureTopic = topicBuilder.toString();
                    log.debug("Subscribe to manufacture topic: " + manufactureTopic);
                    push.subscribeTopic(manufactureTopic);
                } else {
                    log.debug("Fail to get manufacture");
                }

                // Track the push user properties only once
                Context appContext = push.context;
                // The flag is set only after the event is sent, so while it stays stored these
                // properties are reported once.
                if (!PushPrefs.CONFIG.getBoolean(appContext, "has_tracked_push_user_info", false)) {
                    HashMap properties = new HashMap<>();

                    String manufactureLowerCase;
                    if (manufacture != null) {
                        // Here the manufacturer is only lowercased, not trimmed or shortened as in
                        // the topic above.
                        manufactureLowerCase = manufacture.toLowerCase();
                    } else {
                        manufactureLowerCase = "None";
                        log.debug("Fail to get manufacture");
                    }
                    properties.put("manufacture", manufactureLowerCase);

                    String lan2 = LocaleUtils.getLanguage(appContext);
                    String originRegion2 = app.util2.AppUtils.getRegion(appContext).toLowerCase();
                    String region2 = LocaleUtils.resolveRegion(appContext, originRegion2);
                    String localeId2 = push.getLocaleId();
                    String timezone = LocaleUtils.getTimezone();
                    properties.put("lang", lan2);
                    properties.put("region", region2);
                    properties.put("locale_id", localeId2);
                    properties.put("timezone", timezone);

                    PushCallback pushCallback2 = PushManager.callback;
                    boolean isProUser2 = pushCallback2 != null
                            && LicenseManager2.getInstance(((AppPushCallback) pushCallback2).host.context).hasProAccess();
                    // Pro status is computed again with the same rule as above and reported as
                    // "pro" or "free".
                    properties.put("license", isProUser2 ? "pro" : "free");

                    Analytics.getInstance().sendEvent("track_push_user", properties);

                    PushPrefs.CONFIG.putBoolean(appContext, "has_tracked_push_user_info", true);
                }
                // Set after the topic refresh and before the pending queues are drained.
                push.initialized = true;

                // Apply the pending topic additions and removals
                if (!push.pendingAddTopics.isEmpty()) {
                    // Additions go through the static addTopic and removals through removeTopic;
                    // each set is cleared only after its whole loop.
                    for (String topic : (HashSet<String>) push.pendingAddTopics) {
                        PushManager.addTopic(topic);
                    }
                    push.pendingAddTopics.clear();
                }
                if (!push.pendingRemoveTopics.isEmpty()) {
                    for (String topic : (HashSet<String>) push.pendingRemoveTopics) {
                        push.removeTopic(topic);
                    }
                    push.pendingRemoveTopics.clear();
                }
                break;
            }
        }
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void startActivityWithLog(Fragment fragment, Intent intent) {
        // This line is logged even when the intent is null.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

}
