/*
 * One class implements many callback interfaces, and each instance pairs a target object with an
 * int kind. Single-purpose callbacks such as onPurchasesUpdated, accept, onMenuItemClick,
 * onPlaybackInfoUpdate, onStateChanged and onMenuClick ignore kind and cast target to the one type
 * they expect. execute, get, invoke and create switch on kind and send every unlisted value to a
 * default branch. The caller must therefore pair kind with a target of the matching type, or the
 * cast throws ClassCastException. The two largest callbacks do real work: billing results are
 * posted to a pending purchase callback on the main handler, and menu clicks run file actions on a
 * directory fragment's current selection.
 */
package app.taskrunner;

import analytics.Analytics;
import app.base.CancelledException;
import app.base.ShareHelper;
import app.clean.ui.StringFormatter;
import app.core.Logger2;
import app.dlna.DeviceListListener;
import app.dlna.EventSource;
import app.explorer.network.DeleteClickListener;
import app.explorer.network.DetailDialogFragment;
import app.explorer.network.DirectoryFragment;
import app.explorer.network.MoveFragment;
import app.explorer.network.OpenAsDialogFragment;
import app.explorer.network.RenameDialogFragment;
import app.license.IabManager;
import app.license.PurchaseVerifier;
import app.player.PlaybackCallback;
import app.player.PlaybackController;
import app.player.StateListener;
import app.storage.CompressDialogFragment;
import app.storage.FileOperationDialogFragment;
import app.storage.RecycleBinDialogView;
import app.task2.DispatchClickListener;
import app.task2.DispatchRunnable;
import app.util3.AppUtils;
import app.util3.FileOperations;
import app.util2.CollectionUtils2;
import app.listener.ActionDispatchListener;
import DalmeLor.DispatchTask;
import dlna.control.ControlPoint;
import dlna.control.DeviceMonitor;
import dlna.control.DiscoveryThread;
import registry.DeviceRegistry;
import com.android.billingclient.api.PurchasesUpdatedListener;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.VideoUiController;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.provider.AppsProvider;
import fileexplorer.provider.ExplorerProvider;
import fileexplorer.ui.AudiosBottomSheet;
import fileexplorer.ui.BottomBar;

import io.bidmachine.AdRequest;
import io.bidmachine.BidMachineFetcher;
import io.bidmachine.Executable;
import io.bidmachine.TargetingParams;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.exoplayer.drm.DefaultDrmSession;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.protobuf.sdk.App;
import io.bidmachine.protobuf.sdk.ContextualData;
import io.bidmachine.protobuf.sdk.Session;
import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Shared callback that forwards each call to the wrapped target, chosen by {@code kind}.
 */
public final class TaskDispatcher
        implements ComponentFactory,
        PurchasesUpdatedListener,
        StateListener,
        TitleBar.MenuItemClickListener,
        BottomBar.OnMenuClickListener,
        AudiosBottomSheet.AudioListAdapter.ClickListener,
        LazyValue,
        Executable,
        ListenerSet.Event,
        ExoPlayerImplInternal.PlaybackInfoUpdateListener,
        Consumer {

    /**
     * Read only by execute, get, invoke and create. Values not named in their switches fall
     * through to the default branch rather than doing nothing.
     */
    public final int kind;
    public final Object target;

    /**
     * Both fields are final, so one instance stays bound to one target and one branch for its
     * whole life.
     */
    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        IabManager iabManager = (IabManager) target;
        // getClass() throws NullPointerException early if target is null.
        iabManager.getClass();
        int responseCode = billingResult.getResponseCode();
        String s = StringFormatter.concat(
                "PurchasesUpdatedListener responseCode: ", responseCode);
        IabManager.logger.debug(s);
        Handler handler = iabManager.mainHandler;
        IabManager.PurchaseListener purchaseCallback2;
        Runnable runnable;
        // For example, responseCode 1 with a full list still takes this branch, and the callback
        // gets a DispatchTask holding 1.
        if (responseCode != 0 || list == null) {
            if ((purchaseCallback2 = iabManager.pendingCallback) != null) {
                runnable = new DispatchTask(purchaseCallback2, responseCode, 2);
                handler.post(runnable);
                // Cleared only after the post, so a later billing update with no new request finds
                // null and does nothing.
                iabManager.pendingCallback = null;
            }
        } else {
            Purchase purchase;
            // Code 0 with an empty list passes a null purchase to PurchaseVerifier rather than
            // taking the failure branch.
            if (!list.isEmpty())
                purchase = (Purchase) list.get(0);
            else
                purchase = null;
            IabManager.PurchaseListener purchaseCallback = iabManager.pendingCallback;
            if (purchaseCallback != null) {
                runnable = new PurchaseVerifier(iabManager, purchase, purchaseCallback, responseCode);
                handler.post(runnable);
                iabManager.pendingCallback = null;
            }
        }
    }

    @Override
    public void accept(Object object) {
        // The target is cast to Exception and passed together with the event dispatcher it is
        // forwarded to.
        DefaultDrmSession.PmWuSOdO((Exception) target, (DrmSessionEventListener.EventDispatcher) object);
    }

    @Override
    public void onMenuItemClick(View view) {
        // The clicked view is stored on the controller even when there is no action listener and
        // the method returns.
        VideoUiController playerControlView =
                (VideoUiController) target;
        playerControlView.tvButtonView = view;
        PlaybackCallback callback = playerControlView.actionListener;
        if (callback == null)
            return;
        // Assumes the action listener is a ProgressControlListener. Any other PlaybackCallback
        // throws ClassCastException here.
        PlaybackController playbackController = ((PlaybackController.ProgressControlListener)
                callback).outer;
        playbackController.getClass();
        Logger2 logger2 = PlaybackController.log;
        logger2.debug("==> startTvDetection");
        // menuVisible guards detection. While it stays true, later clicks only log, and nothing in
        // this method sets it back to false.
        if (!playbackController.menuVisible) {
            playbackController.menuVisible = true;
            Context context = playbackController.context;
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(
                            context,
                            context.getString(R.string.start_detect_tv),
                            0)
                    .show();
            // seeking guards the discovery setup below, so the registry, thread and listener are
            // built only on the first detection for this controller.
            if (!playbackController.seeking) {
                EventSource eventSource =
                        playbackController.castSession;
                // The event source is reset and given a fresh registry before the thread is
                // created, so the new thread and DeviceMonitor share that registry.
                eventSource.reset();
                eventSource.deviceRegistry = new DeviceRegistry();
                Object defaultInstance = DiscoveryThread.DEFAULT_INSTANCE;
                DeviceRegistry registry = eventSource.deviceRegistry;
                DiscoveryThread discoveryThread = new DiscoveryThread();
                discoveryThread.scanning = true;
                discoveryThread.registry = registry;
                DeviceMonitor deviceMonitor = new DeviceMonitor();
                registry.devices.add(deviceMonitor);
                eventSource.discoveryThread = discoveryThread;
                logger2 = EventSource.LOG;
                logger2.debug("thread is not null");
                DiscoveryThread currentThread = eventSource.discoveryThread;
                // The sleep time is set while holding the thread's monitor, the same lock the
                // notifyAll below must hold or Java throws IllegalMonitorStateException.
                synchronized (currentThread) {
                    currentThread.sleepTime = 0;
                }
                // A running thread is woken with the new settings. Otherwise it is started.
                boolean bl = eventSource.discoveryThread.isAlive();
                if (bl) {
                    logger2.debug("thread is alive");
                    DiscoveryThread aliveThread = eventSource.discoveryThread;
                    synchronized (aliveThread) {
                        aliveThread.notifyAll();
                    }
                } else {
                    logger2.debug("start the thread");
                    eventSource.discoveryThread.start();
                }
                // Replaces the listener on the shared ControlPoint instance, so device-list events
                // now go to this event source.
                ControlPoint.INSTANCE.listener =
                        new DeviceListListener(eventSource);
                playbackController.seeking = true;
            }
            // Posted on every detection start, including ones that skipped the discovery setup
            // because seeking was already true.
            playbackController.handler.postDelayed(
                    new DispatchRunnable(playbackController, 21),
                    5000L);
        } else {
            logger2.debug("Is detecting, cancel current detect.");
        }
    }

    @Override
    public void execute(Object object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 7:
                (
                        (com.explorestack.protobuf.adcom.Context.Device.Builder) target
                ).setHwv((String) object);
                return;
            case 8:
                (
                        (Session.Context.Builder) target
                ).addData((ContextualData.Builder) object);
                return;
            case 9:
                TargetingParams.nvJULBLc(
                        (App.Builder) target,
                        (String[]) object);
                return;
            default:
                ((Set) target).add((View) object);
        }
    }

    @Override
    public Object get() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 5:
                return AdRequest.whhQzVhJ((BMError) target);
            case 6:
                return BidMachineFetcher.PmWuSOdO((AdRequest) target);
            case 10:
                return io.bidmachine.ads.networks.adaptiverendering.gngQmHsr_2.PmWuSOdO(
                        (Rendering.Phase.ViewComponent.Layout.Constraint.Anchor) target);
            case 11:
                return InternalGAMAd.gngQmHsr((InternalGAMAd) target);
            default:
                return VisibilityTrackerImpl.pEBVorIo((View) target);
        }
    }

    @Override
    public void invoke(Object object) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 13:
                io.bidmachine.media3.exoplayer.NvwnjCUf_2.sYIOsdym(
                        (io.bidmachine.media3.exoplayer.bEbJXkte_2) target,
                        (Player.Listener) object);
                return;
            default:
                DefaultAnalyticsCollector.TzveJSLb(
                        (AnalyticsListener.EventTime) target,
                        (AnalyticsListener) object);
        }
    }

    @Override
    public Object create(ComponentContainer mraidEvent) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return target;
            default:
                return FirebasePerfRegistrar.PmWuSOdO(
                        ((Qualified) target),
                        mraidEvent);
        }
    }

    @Override
    public void onPlaybackInfoUpdate(ExoPlayerImplInternal.PlaybackInfoUpdate playbackInfoUpdate) {
        // Ignores kind and always casts target to the player type that takes the update.
        io.bidmachine.media3.exoplayer.NvwnjCUf_2.JumDVwUs(
                (io.bidmachine.media3.exoplayer.NvwnjCUf_2) target, playbackInfoUpdate);
    }

    @Override
    public void onStateChanged(Object object, boolean bl) {
        PlaybackController playbackController =
                ((PlaybackController) target);
        Integer duration = (Integer) object;
        // A destroyed controller ignores late results, so its views are not touched.
        if (playbackController.destroyed)
            return;
        if (bl) {
            VideoUiController playerControlView =
                    playbackController.playerView;
            // Unboxing throws NullPointerException if a successful result carries a null duration.
            int intValue = duration;
            playerControlView.coverView.duration = intValue;
            playerControlView.bottomBar.setDuration(intValue);
            // Nothing further is done whether or not an event listener is set. The duration is
            // only read.
            if (playbackController.eventListener == null)
                return;
            duration.intValue();
        } else {
            PlaybackController.log.error("Get Duration failed.", null);
        }
    }

    @Override
    public void onMenuClick(int menuId) {
        DirectoryFragment fragment = (DirectoryFragment) target;
        Logger2 logger = DirectoryFragment.LOG;
        ArrayList list = fragment.adapter.getSelectedDocuments();
        if (list.isEmpty()) {
            ActionMode actionMode = fragment.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            fragment.choiceHelper.clearChoices();
        } else {
            // Cleared by actions that leave the selection in place
            boolean finishActionMode = true;
            switch (menuId) {
                case 1: {
                    // Only the first selected document is used. Its documentId is turned into a
                    // package name, and the launch intent can be null.
                    DocumentInfo info = (DocumentInfo) list.get(0);
                    Context activity = fragment.getActivity();
                    if (activity == null) {
                        finishActionMode = false;
                        break;
                    }
                    Intent launchIntent = activity.getPackageManager()
                            .getLaunchIntentForPackage(AppsProvider.getPackageName(info.documentId));
                    // The launch is checked first, so an app with no launchable intent gets the
                    // toast instead.
                    if (AppUtils.canResolveIntent(fragment.getActivity(), launchIntent)) {
                        startActivityLogged(fragment.getActivity(), launchIntent);
                        finishActionMode = false;
                        break;
                    }
                    AppUtils.showToast(fragment.getActivity(), R.string.unable_to_open_app);
                    finishActionMode = false;
                    break;
                }
                case 2:
                    // Cases 2 and 3 differ only in the final boolean passed to MoveFragment.
                    MoveFragment.newInstance(fragment.getFragmentManager(), list, fragment.currentDoc, false);
                    break;
                case 3:
                    MoveFragment.newInstance(fragment.getFragmentManager(), list, fragment.currentDoc, true);
                    break;
                case 4:
                case 15:
                    if (list.size() == 0) {
                        break;
                    }
                    // 4 and 15 share this path. Under the apps root the selection is queued on the
                    // fragment and processed directly. Elsewhere a delete dialog is shown for the
                    // given menuId.
                    if (fragment.root.isAppRoot()) {
                        fragment.pendingDocuments = list;
                        fragment.processPendingDocuments();
                        break;
                    }
                    fragment.showDeleteDialog(menuId, list);
                    break;
                case 5: {
                    DocumentInfo info = (DocumentInfo) list.get(0);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity == null) {
                        break;
                    }
                    RenameDialogFragment dialog = new RenameDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("document", info);
                    dialog.setArguments(bundle);
                    dialog.showSafely(activity, "RenameDialogFragment");
                    break;
                }
                case 6: {
                    Bundle bundle = new Bundle();
                    // The whole selection goes to the compress dialog, and the fragment listener
                    // built with kind 4 receives its result.
                    bundle.putParcelableArrayList("compressed_files", list);
                    CompressDialogFragment dialog = new CompressDialogFragment();
                    dialog.setArguments(bundle);
                    dialog.listener = new ActionDispatchListener(fragment, 4);
                    dialog.showSafely(fragment.getActivity(), "CompressDialogFragment");
                    break;
                }
                case 7:
                    // Decompress is offered only for exactly one document. With more, nothing is
                    // shown, but the action mode still closes.
                    if (list.size() == 1) {
                        Object[] args = new Object[1];
                        DocumentInfo info = (DocumentInfo) list.get(0);
                        BaseDialogFragment.DialogBuilder builder =
                                new BaseDialogFragment.DialogBuilder(fragment.getContext());
                        builder.setTitle(R.string.menu_decompress);
                        args[0] = info.displayName;
                        builder.message = Html.fromHtml(
                                fragment.getString(R.string.dialog_msg_confirm_decompress, args));
                        builder.setPositiveButton(R.string.menu_decompress,
                                new DispatchClickListener(1, fragment, info));
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.create().show();
                    }
                    break;
                case 8:
                    if (fragment.getActivity() == null) {
                        break;
                    }
                    if (list.size() == 0) {
                        AppUtils.showToastMessage(fragment.getActivity(), fragment.getString(R.string.nothing_to_share));
                        break;
                    }
                    // Documents with no path are skipped, and each file path is expanded by
                    // collectShareItems. If it throws CancelledException, a too-many-files toast
                    // formatted with 100 is shown instead.
                    try {
                        ArrayList<ShareHelper.ShareItem> shareItems = new ArrayList<>();
                        for (DocumentInfo info : (ArrayList<DocumentInfo>) list) {
                            if (info.path == null) {
                                continue;
                            }
                            DirectoryFragment.collectShareItems(shareItems, new File(info.path));
                        }
                        // Reached when every selected document lacks a path or nothing was
                        // collected.
                        if (shareItems.size() == 0) {
                            AppUtils.showToastMessage(fragment.getActivity(),
                                    fragment.getString(R.string.nothing_to_share));
                            break;
                        }
                        ShareHelper.shareFiles(fragment.getContext(), shareItems);
                        break;
                    } catch (CancelledException e) {
                        AppUtils.showToastMessage(fragment.getActivity(),
                                fragment.getString(R.string.share_too_much_files, Integer.valueOf(100)));
                        break;
                    }
                case 9:
                    // The task is stored in currentTask before it runs, and it is created with
                    // menu id 9.
                    CollectionUtils2.executeTask(
                            fragment.currentTask = fragment.new FileOperationTask(list, menuId, false),
                            new Void[0]);
                    break;
                case 10:
                case 17: {
                    DocumentInfo info = (DocumentInfo) list.get(0);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity == null) {
                        finishActionMode = false;
                        break;
                    }
                    DetailDialogFragment dialog = new DetailDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("document", info);
                    dialog.setArguments(bundle);
                    dialog.showDialog(activity, "DetailDialogFragment");
                    finishActionMode = false;
                    break;
                }
                case 11: {
                    DocumentInfo info = (DocumentInfo) list.get(0);
                    ContentValues values = new ContentValues();
                    values.put("path", info.path);
                    values.put("title", info.displayName);
                    values.put("root_id", info.displayName);
                    // A null result from insert skips the toast and the roots notification, but
                    // the analytics event below is tracked either way.
                    if (fragment.getActivity().getContentResolver().insert(ExplorerProvider.getBookmarksUri(), values)
                            != null) {
                        AppUtils.showToastMessage(fragment.getActivity(), fragment.getString(R.string.bookmark_added));
                        FileOperations.notifyRootsChanged(fragment.getActivity(),
                                "fileexplorer.filemanager.ds.externalstorage.documents");
                    }
                    Analytics.getInstance().trackEvent("ACT_AddBookmark", null);
                    break;
                }
                case 12: {
                    // Opens the system app-details screen for the package of the first selected
                    // document, but only if some activity resolves it.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.parse("package:"
                                    + AppsProvider.getPackageName(((DocumentInfo) list.get(0)).documentId)));
                    if (AppUtils.canResolveIntent(fragment.getActivity(), intent)) {
                        startActivityLogged(fragment.getActivity(), intent);
                    }
                    finishActionMode = false;
                    break;
                }
                case 14:
                    // Under the apps root this broadcasts a force-stop request listing the
                    // packages of every selected document. Elsewhere it shows the same delete
                    // dialog as 4 and 15.
                    if (fragment.root.isAppRoot()) {
                        ArrayList<String> packageNames = new ArrayList<>();
                        for (DocumentInfo info : (ArrayList<DocumentInfo>) list) {
                            packageNames.add(AppsProvider.getPackageName(info.documentId));
                        }
                        Intent intent = new Intent("com.android.accessibilityservice.FORCE_STOP_REQUEST");
                        intent.putExtra("package_names", packageNames);
                        fragment.getActivity().sendBroadcast(intent);
                        break;
                    }
                    fragment.showDeleteDialog(menuId, list);
                    break;
                case 16: {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        String message = fragment.getString(R.string.dialog_msg_restore);
                        // The restore dialog cannot be cancelled, and its listener gets the
                        // selection and menuId.
                        RecycleBinDialogView dialogView = new RecycleBinDialogView(activity, list, message);
                        dialogView.cancelable = false;
                        dialogView.setPositiveButton(R.string.restore, new DeleteClickListener(fragment, list, menuId));
                        dialogView.prepare();
                        dialogView.show();
                    }
                    break;
                }
                case 19:
                    // 19 and 20 open the same dialog and differ only in the mode value 1 or 2.
                    FileOperationDialogFragment.newInstance(1, list)
                            .showDialog(fragment.getActivity(), "FileOperationDialogFragment");
                    break;
                case 20:
                    FileOperationDialogFragment.newInstance(2, list)
                            .showDialog(fragment.getActivity(), "FileOperationDialogFragment");
                    break;
                case 21:
                    // Opens only the first selected document.
                    fragment.baseActivity.openDocument((DocumentInfo) list.get(0));
                    break;
                case 22:
                    OpenAsDialogFragment.newInstance((DocumentInfo) list.get(0))
                            .showDialog(fragment.getActivity(), "OpenAsDialogFragment");
                    break;
                case 23: {
                    // Cast to MainActivity. Any other host activity throws ClassCastException.
                    MainActivity activity = (MainActivity) fragment.getActivity();
                    if (activity != null && ((DocumentInfo) list.get(0)).path != null) {
                        // For example, path /sdcard/Download/a.txt gives /sdcard/Download, while a
                        // bare name such as a.txt has no parent and returns null.
                        File parentFile = new File(((DocumentInfo) list.get(0)).path).getParentFile();
                        if (parentFile == null) {
                            // This return, and the one after the block, leave the method before
                            // the action mode is finished.
                            return;
                        }
                        try {
                            if (activity.resetStackTo(DocumentInfo.fromFile(activity, parentFile))) {
                                logger.debug("Reset stack to targetDirectory, " + parentFile);
                                break;
                            }
                            logger.error("Fail to reset stack to targetDirectory, " + parentFile, null);
                            break;
                        } catch (FileNotFoundException e) {
                            logger.error(null, e);
                            break;
                        }
                    }
                    return;
                }
                default:
                    break;
            }
            // The shared exit for every case that breaks. It closes the action mode and clears
            // choices only when the case left the flag set.
            ActionMode actionMode = fragment.actionMode;
            if (actionMode != null && finishActionMode) {
                actionMode.finish();
                fragment.choiceHelper.clearChoices();
            }
        }
    }

    /**
     * Used by the open-app and app-settings actions. It logs a fixed marker first. A null intent
     * is ignored, while an intent no activity handles is passed on unchanged.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        context.startActivity(intent);
    }

}
