/*
 * One Runnable that does many small, unrelated jobs, selected by kind; each case casts target to
 * the type it needs. A target of the wrong type for its kind throws ClassCastException, and a kind
 * not listed does nothing. The cases cover audio progress, the player notification, the update
 * dialog image, the remote config timeout, queued tracking events, billing failure, first-run
 * rows, landing, the video tip and selection mode.
 */
package com.ironsource;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import app.core.MainThread2;
import app.explorer.network.DirectoryFragment;
import app.license.IabManager;
import app.listener.LandingAnimatorListener;
import app.remoteconfig.RemoteConfigHelper;
import app.tracking.BaseTrackHandler;
import com.welvelix.common.appupdate.model.LatestVersionInfo;
import app.update.UpdateController;
import app.update.UpdateDialogFragment;
import app.util.DeviceUtils;

import audio.AudioPlayer;
import audio.BaseAudioPlayerService;
import audio.PositionTimerTask;

import com.welvelix.license.ui.presenter.MultiProductQueryListener;

import fileexplorer.activity.InitEngineActivity;
import fileexplorer.activity.LandingActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A step chosen by {@link #kind}, run on its target (most are posted with a delay or to the main
 * thread).
 */
public final class JYvrFapo_2 implements Runnable {
    public final Object target;
    public final int kind;

    public JYvrFapo_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The position timer's tick: listeners hear the playing item's position.
                AudioPlayer player = ((PositionTimerTask) target).player;
                // Progress is reported only while a media player exists and the state is the
                // player's playingState; paused or stopped players send nothing.
                if (player.mediaPlayer != null && player.currentState == player.playingState) {
                    // One position is read per tick and given to every listener, together with the
                    // current item.
                    int position = player.mediaPlayer.getCurrentPosition();
                    for (AudioPlayer.ProgressListener listener : player.seekListeners) {
                        listener.onProgressChanged(position, player.getCurrentItem());
                    }
                }
                return;
            }
            case 3: {
                // The refreshed notification views are shown by posting the notification again
                // under its foreground id.
                BaseAudioPlayerService service = (BaseAudioPlayerService) target;
                // Nothing is posted until the service has both a manager and a built notification.
                if (service.notificationManager != null && service.notification != null) {
                    service.notificationManager.notify(220516, service.notification);
                }
                return;
            }
            case 4: {
                // The header image (if one is shown) is read from the cache file the controller
                // downloaded it to.
                UpdateDialogFragment dialog = (UpdateDialogFragment) target;
                // With no arguments or no versionInfo entry, info is null and the check below
                // stops the step.
                Bundle args = dialog.getArguments();
                LatestVersionInfo info = args == null ? null : args.getParcelable("versionInfo");
                // Stops when the image view is missing or not visible, or when there is no version
                // info or image URL.
                if (dialog.indicateImageView == null || dialog.indicateImageView.getVisibility() != View.VISIBLE
                        || info == null || info.imageUrl == null) {
                    return;
                }
                String path = UpdateController.getInstance().cachePathResolver.getCacheFilePath(info.imageUrl);
                // A missing cache file gives no bitmap, and so does a file that fails to decode;
                // either way the image view keeps what it showed.
                Bitmap bitmap = new File(path).exists() ? BitmapFactory.decodeFile(path) : null;
                if (bitmap != null) {
                    dialog.indicateImageView.setImageBitmap(bitmap);
                }
                return;
            }
            case 5: {
                // Waits up to 5 s for the fetch; when it has not finished by then, the defaults are
                // served and the ready callback runs. A later fetch result counts as a refresh.
                CountDownLatch latch = (CountDownLatch) target;
                try {
                    // Blocks the thread running this step for up to 5 s. await returns false only
                    // on timeout, so a fetch that counted the latch down in time skips the default
                    // path.
                    if (!latch.await(5, TimeUnit.SECONDS)) {
                        RemoteConfigHelper.logger.debug("Fetch and activate timeout, use default values");
                        // handleFetchResult(false) is moved to the main thread, whichever thread
                        // waited.
                        MainThread2.runOnMainThread(() -> RemoteConfigHelper.handleFetchResult(false));
                    }
                } catch (InterruptedException e) {
                    // The interrupt flag is restored for the thread's owner; no defaults are
                    // served in that case.
                    Thread.currentThread().interrupt();
                }
                return;
            }
            case 6: {
                // Initialization finished: from now on events go out directly, and the queued
                // ones go out in the order they came.
                BaseTrackHandler handler = (BaseTrackHandler) target;
                ArrayList<BaseTrackHandler.QueuedEvent> queued;
                // The flag is set and the queue is copied and emptied in one block under the
                // handler's lock. The events are logged only after the lock is released.
                synchronized (handler) {
                    handler.initialized.set(true);
                    queued = new ArrayList<>(handler.pendingEvents);
                    handler.pendingEvents.clear();
                }
                // Each queued event goes through logEvent now that initialized is true.
                for (BaseTrackHandler.QueuedEvent event : queued) {
                    handler.logEvent(event.eventName, event.params);
                }
                return;
            }
            case 9: {
                // The billing client could not be set up: the product load fails as the service
                // being unavailable.
                ((MultiProductQueryListener) target).view.onIabItemsLoadFailed(IabManager.FailureReason.ServiceUnavailable);
                return;
            }
            case 16: {
                // The first-run screen adds the screen resolution row.
                InitEngineActivity activity = (InitEngineActivity) target;
                // For example, a 1080 by 2340 screen adds the row value "1080 × 2340".
                Point size = DeviceUtils.getScreenSize(activity);
                activity.items.add(new InitEngineActivity.InitItem(activity.getString(R.string.text_screen_resolution),
                        size.x + " × " + size.y, false));
                activity.itemAdapter.notifyDataSetChanged();
                // Scrolls to the last index, which is the row just added.
                activity.recyclerView.smoothScrollToPosition(activity.itemAdapter.getItemCount() - 1);
                return;
            }
            case 17: {
                // The logo animation has ended: the app moves on unless it already did.
                LandingActivity activity = ((LandingAnimatorListener) target).activity;
                // Both calls are skipped when the activity is already finishing.
                if (!activity.isFinishing()) {
                    activity.startNextActivity();
                    activity.finish();
                }
                return;
            }
            case 18: {
                // The swipe tip shows over the first video until the user has dismissed it once.
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences prefs = activity.getSharedPreferences("th_video_player_config", 0);
                // The tip stays hidden when its view is missing, the activity is closing, or
                // has_shown_video_slide_tip is already true; the flag is not set here.
                if (activity.slideTipView != null && !activity.isFinishing()
                        && !prefs.getBoolean("has_shown_video_slide_tip", false)) {
                    activity.slideTipView.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 21: {
                // The operation succeeded: the selection mode ends.
                DirectoryFragment fragment = (DirectoryFragment) target;
                // No choice helper means there is no selection mode to end.
                if (fragment.choiceHelper != null) {
                    fragment.choiceHelper.finishActionMode();
                }
                return;
            }
            // Kinds with no case, such as 1, 7 or 8, return without doing anything.
            default:
        }
    }
}
