/*
 * Plays an indexed list of URIs on either a local player or a remote one, and currentController()
 * picks between them from playbackMode. playVideo updates the index labels and the previous and
 * next buttons, then a UriLoadTask looks up the URI and hands it, in the Loading state, to the
 * current player. Player events come in through VideoPlayerListener, and setVideoPlayState turns
 * each state change into bar, cover and timer updates, moving to another video on completion. A
 * one-second Timer posts StateUpdater work to the Handler created with the controller, so the
 * controller must be built on a thread that has a Looper. ProgressControlListener turns bar clicks
 * and seek drags into calls back on this controller.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.VideoCoverView;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;
import com.welvelix.thvideoplayer.VideoUiController;

import app.util.DeviceUtils;

import app.core.BaseAsyncTask;
import app.callbacks2.TaskDispatcher;
import app.util2.CollectionUtils2;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;
import app.core.Logger2;
import app.widgets.ActionPopup;
import app.dlna.EventSource;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Controls video playback on the local player or on a remote device.
 */
public final class PlaybackController {
    public static final Logger2 log = new Logger2(Logger2.xorDecode(""));
    public final Context context;
    public final Handler handler;
    /**
     * Selects which of localController and remoteController currentController() returns;
     * setPlaybackMode changes it only after stopping and hiding the old player.
     */
    public VideoSourceType playbackMode = VideoSourceType.Local;
    /**
     * Last state given to setVideoPlayState; seeking and play/pause read it to decide whether the
     * timer restarts or which action a click means.
     */
    public PlaybackState playState = PlaybackState.Unknown;
    /**
     * Non-null exactly while a StateUpdater schedule is running, which is how startUpdateTimer
     * avoids scheduling a second one.
     */
    public Timer updateTimer;
    /**
     * Stays -1 until the first UriLoadTask runs; the task, not playVideo, writes it, so the labels
     * can show a new index before this field changes.
     */
    public int videoIndex = -1;
    /**
     * Checked by setVideoPlayState, setPlaybackMode and both UriLoadTask steps, so once true
     * nothing loads or redraws.
     */
    public boolean destroyed = false;
    public com.welvelix.thvideoplayer.RemotePlayController remoteController;
    public VideoPlayer localController;
    /**
     * onRepeatModeClicked cycles this through the RepeatMode values in declaration order.
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList;
    public float playbackSpeed = 1.0f;
    /**
     * Read as a UriListSession wherever the list is used; when it is null, playVideo logs and
     * returns without loading.
     */
    public ReleasableResource adapter;
    public VideoUiController playerView;
    public PlayerEventSink eventListener;
    public EventSource castSession;
    public boolean seeking = false;
    public boolean menuVisible = false;

    public final VideoPlayerListener playListener = new VideoPlayerListener();

    /** The controller's side of its players' events. */
    public final class VideoPlayerListener implements PlayerListener {
        public final PlaybackController owner = PlaybackController.this;

        @Override
        public void onPlayError(int what, int extra) {
            // A local error goes to the screen with the index that failed; a remote error instead
            // shows a toast and falls back to the local player, which replays the same index
            // through setPlaybackMode.
            if (playbackMode != VideoSourceType.Remote) {
                stopUpdateTimer();
                PlayerEventSink listener = eventListener;
                if (listener != null) {
                    ((VideoPlayerActivity.VideoPlayerEventHandler) listener).onVideoPlayError(videoIndex, what, extra);
                }
            } else {
                Toast.makeText(context, context.getString(R.string.message_play_on_tv_failed), Toast.LENGTH_SHORT).show();
                setPlaybackMode(VideoSourceType.Local);
            }
        }

        @Override
        public void onVideoLoaded() {
            PlaybackController.onVideoLoaded(PlaybackController.this);
        }

        @Override
        public void onStopped() {
            // A remote player stopping returns playback to the local player; a local stop only
            // stops the player and cancels the timer.
            if (playbackMode == VideoSourceType.Remote) {
                setPlaybackMode(VideoSourceType.Local);
            } else {
                stop();
            }
        }
    }

    public final ProgressControlListener progressListener = new ProgressControlListener();

    public PlaybackController(Context context) {
        this.context = context;
        this.handler = new Handler();
    }

    /**
     * Clears the field after cancelling, because a cancelled Timer cannot be scheduled again and
     * startUpdateTimer must create a new one; with no timer it does nothing.
     */
    public final void stopUpdateTimer() {
        log.debug("==> stopUpdateTimer");
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    /**
     * The first StateUpdater run is immediate and then repeats every 1000 ms; while a timer
     * exists, further calls return at once.
     */
    public final void startUpdateTimer() {
        if (updateTimer != null) {
            return;
        }
        log.debug("==> startUpdateTimer");
        updateTimer = new Timer();
        updateTimer.schedule(new StateUpdater(), 0, 1000);
    }

    /**
     * Labels show the 1-based position: index 2 of 5 URIs reads as 3 and 5 with both buttons
     * enabled, index 0 disables previous and index 4 disables next. The URI itself is fetched
     * later by UriLoadTask.
     */
    public final void playVideo(final int index) {
        if (adapter == null) {
            log.error("mAdapter is null", null);
            return;
        }
        VideoUiController player = playerView;
        int count = ((UriListSession) adapter).uris.size();
        VideoPlayBottomBar bottomBar = player.bottomBar;
        bottomBar.indexText.setText(bottomBar.context.getString(R.string.index_of_total,
                String.valueOf(index + 1), String.valueOf(count)));
        bottomBar.prevButton.setEnabled(index > 0);
        bottomBar.nextButton.setEnabled(index < count - 1);
        VideoCoverView coverView = player.coverView;
        coverView.indexText.setText(coverView.context.getString(R.string.index_of_total,
                String.valueOf(index + 1), String.valueOf(count)));
        new Thread(new androidx.core.content.res.nvJULBLc_2(this, index, 4)).start();
        // The speed is set on the current player before each load, so after setPlaybackMode
        // reloads the index the new player gets it too.
        PlayerControl player1 = currentController();
        if (player1 != null) {
            player1.setPlaySpeed(playbackSpeed);
        }
        // The task holds the controller only weakly, so it does not keep it alive, and each task
        // step returns quietly once the reference is cleared.
        UriLoadTask task = new UriLoadTask();
        task.controllerRef = new WeakReference<>(this);
        CollectionUtils2.executeTask(task, new Integer[]{index});
    }

    public static final class UriLoadTask extends BaseAsyncTask {

        public WeakReference<PlaybackController> controllerRef;

        @Override
        public final Object doInBackground(Object[] params) {
            Integer[] indexes = (Integer[]) params;
            PlaybackController controller = controllerRef.get();
            Uri uri = null;
            if (controller != null) {
                int index = indexes[0];
                if (controller.destroyed) {
                    log.debug("Already destroyed, return null");
                } else {
                    int currentIndex = controller.videoIndex;
                    // The same index as now, as when a mode switch or RepeatSingle replays it,
                    // just reads its URI back.
                    if (currentIndex == index) {
                        uri = ((UriListSession) controller.adapter).uris.get(currentIndex);
                    } else {
                        if (currentIndex >= 0) {
                            ((UriListSession) controller.adapter).uris.size();
                        }
                        controller.videoIndex = index;
                        if (controller.destroyed) {
                            log.debug("Already destroyed, return null");
                        } else {
                            uri = ((UriListSession) controller.adapter).uris.get(index);
                        }
                    }
                }
            }
            return uri;
        }

        @Override
        public final void onPostExecute(Object result) {
            // A null result is only logged, so the player keeps its old source and state.
            Uri uri = (Uri) result;
            PlaybackController controller = controllerRef.get();
            if (controller != null) {
                if (uri == null) {
                    log.error("uri is null", null);
                } else if (controller.destroyed) {
                    log.debug("Already destroyed, return");
                } else {
                    log.debug("Load video, uri: " + uri);
                    // Any URI that is not a local file shows the controls view while it loads;
                    // onVideoLoaded hides it again.
                    if (!uri.toString().startsWith("file://")) {
                        controller.playerView.controls.setVisibility(View.VISIBLE);
                    }
                    // Loading is set before the source so the bar shows the spinner and zeroed
                    // times while the player prepares.
                    controller.setVideoPlayState(PlaybackState.Loading, false);
                    controller.currentController().setDataSource(uri,
                            new androidx.privacysandbox.ads.adservices.java.internal.nvJULBLc_2(7, this, uri));
                }
            }
        }
    }

    /** Lets the user drag the bottom bar's progress, or keeps it still. */
    public final void setProgressEnabled(boolean enabled) {
        playerView.bottomBar.seekBar.setEnabled(enabled);
    }

    /**
     * Pushes repeatMode into the bottom bar and redraws it, then matches the cover's lock icon to
     * its locked flag.
     */
    public final void refreshRepeatMode() {
        playerView.bottomBar.setPlayMode(repeatMode);
        VideoUiController player = playerView;
        player.bottomBar.refresh();
        VideoCoverView coverView = player.coverView;
        if (coverView.locked) {
            coverView.lockIcon.setImageResource(R.drawable.ic_video_cover_lock);
        } else {
            coverView.lockIcon.setImageResource(R.drawable.ic_video_cover_unlock);
        }
    }

    /**
     * byUser only decides whether the whole player view is refreshed after the bar changes to
     * Playing or Paused.
     */
    public final void setVideoPlayState(PlaybackState state, boolean byUser) {
        if (destroyed) {
            return;
        }
        log.debug("==> setVideoPlayState, state: " + state);
        PlaybackState oldState = playState;
        playState = state;
        // Completed is handled even when the old state was also Completed, so every completion
        // moves playback on.
        if (state == PlaybackState.Completed) {
            log.debug("On complete, videoIndex: " + videoIndex);
            log.debug("==> onPlayingComplete, mCurrentVideoIndex: " + videoIndex);
            stopUpdateTimer();
            // Any open action popup or popup menu is dismissed before the next video starts.
            ActionPopup popup = playerView.actionPopup;
            if (popup != null) {
                PopupWindow popupWindow = popup.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popup.popupWindow = null;
                }
                PopupMenu popupMenu = popup.popupMenu;
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
            }
            // RepeatSingle replays the same index; otherwise the next index plays, and after the
            // last one playback wraps to 0. With 3 URIs in RepeatList, completing index 2 plays
            // index 0.
            if (repeatMode == RepeatMode.RepeatSingle) {
                playVideo(videoIndex);
            } else if (videoIndex < ((UriListSession) adapter).uris.size() - 1) {
                playVideo(videoIndex + 1);
            } else if (eventListener != null) {
                playVideo(0);
            } else {
                playVideo(0);
            }
        } else if (oldState != state) {
            // Playing and Buffering keep the timer running; other local states stop it, a remote
            // player keeps polling in other states, and a remote Stopped switches to local and
            // skips the view update below.
            if (state == PlaybackState.Playing || state == PlaybackState.Buffering) {
                startUpdateTimer();
            } else if (playbackMode == VideoSourceType.Local) {
                stopUpdateTimer();
            } else if (state == PlaybackState.Stopped) {
                setPlaybackMode(VideoSourceType.Local);
                return;
            }
            log.debug("set video state: " + state.toString());
            VideoUiController player = playerView;
            player.playState = state;
            // Branches go by the state's position in PlaybackState: 1 shows the spinner with
            // zeroed times, 2 sets the bar to Playing, 3 shows the controls for the local player
            // only, 4 sets the bar to Paused, and any other position leaves the views as they are.
            int ordinal = state.ordinal();
            VideoPlayBottomBar bottomBar = player.bottomBar;
            if (ordinal != 1) {
                View controls = player.controls;
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            controls.setVisibility(View.GONE);
                            bottomBar.state = VideoPlayBottomBar.BarState.Paused;
                            bottomBar.refresh();
                            VideoCoverView coverView = player.coverView;
                            boolean locked = coverView.locked;
                            // A locked cover is unlocked on this state, and its lock listener also
                            // unlocks and refreshes the owning view.
                            if (locked) {
                                coverView.locked = !locked;
                                if (coverView.locked) {
                                    coverView.lockIcon.setImageResource(R.drawable.ic_video_cover_lock);
                                } else {
                                    coverView.lockIcon.setImageResource(R.drawable.ic_video_cover_unlock);
                                }
                                VideoCoverView.LockListener lockListener = coverView.lockListener;
                                if (lockListener != null) {
                                    VideoUiController owner =
                                            ((VideoUiController.CoverLockListener) lockListener).outer;
                                    owner.setLocked(false);
                                    owner.refresh();
                                }
                            }
                            if (byUser) {
                                player.refresh();
                            }
                        }
                    } else if (player.mode == VideoSourceType.Local) {
                        controls.setVisibility(View.VISIBLE);
                    }
                } else {
                    controls.setVisibility(View.GONE);
                    bottomBar.state = VideoPlayBottomBar.BarState.Playing;
                    bottomBar.refresh();
                    if (byUser) {
                        player.refresh();
                    }
                }
            } else {
                bottomBar.playControl.setVisibility(View.GONE);
                bottomBar.loadingIndicator.setVisibility(View.VISIBLE);
                bottomBar.setCurrentPosition(0);
                bottomBar.setDuration(0);
                bottomBar.state = VideoPlayBottomBar.BarState.Loading;
                bottomBar.refresh();
            }
        }
    }

    public final PlayerControl currentController() {
        // Local mode gets the local player, and every other mode gets the remote controller.
        return playbackMode == VideoSourceType.Local ? localController : remoteController;
    }

    public final void resume(boolean byUser) {
        log.debug("==> resume, fromUser: ".concat(String.valueOf(byUser)));
        // The timer starts right after the resume request, whichever player handles it; byUser
        // travels inside the wrapper.
        currentController().resume(new PlaybackEventWrapper(this, byUser));
        startUpdateTimer();
    }

    public final void pause(boolean byUser) {
        log.debug("==> pause, fromUser: ".concat(String.valueOf(byUser)));
        currentController().setErrorListener(new PauseHandler(this, byUser));
        // The timer stops only if the player already reports that it is not playing when this
        // check runs.
        if (!currentController().isPlaying()) {
            stopUpdateTimer();
        }
    }

    public final void stop() {
        PlayerControl player = currentController();
        if (player != null) {
            player.removeStateListener(new StopHandler(this));
        }
        stopUpdateTimer();
    }

    /** The first frame is drawn: the video counts as playing. */
    public static void handleRenderingStart(PlaybackController controller) {
        controller.setVideoPlayState(PlaybackState.Playing, false);
    }

    /**
     * After marking Playing and hiding the controls, it applies the screen's pending state: a
     * pending Pause pauses at once without the user flag, then the pending state and playPending
     * are cleared.
     */
    public static void onVideoLoaded(PlaybackController controller) {
        controller.startUpdateTimer();
        controller.setVideoPlayState(PlaybackState.Playing, false);
        controller.playerView.controls.setVisibility(View.GONE);
        PlayerEventSink listener = controller.eventListener;
        if (listener != null) {
            VideoPlayerActivity.VideoPlayerEventHandler eventHandler = (VideoPlayerActivity.VideoPlayerEventHandler) listener;
            VideoPlayerActivity.logger.debug("==> onVideoLoaded");
            VideoPlayerActivity activity = eventHandler.outer;
            PlaybackState pendingState = activity.playbackState;
            if (pendingState != null) {
                if (pendingState == PlaybackState.Pause) {
                    activity.videoController.pause(false);
                }
                activity.playbackState = null;
            }
            if (activity.playPending) {
                activity.playPending = false;
            }
            new Handler().postDelayed(new com.ironsource.JYvrFapo_2(activity, 18), 500L);
        }
    }

    public final void setPlaybackMode(VideoSourceType mode) {
        if (destroyed) {
            return;
        }
        // Order matters: the old player is stopped and hidden before playbackMode changes, because
        // currentController() follows playbackMode; then the new player is shown and the current
        // index reloads on it.
        if (playbackMode != mode) {
            stop();
            currentController().hide();
            playbackMode = mode;
            EventSource.DeviceHolder device = castSession.currentDevice;
            // With a device selected, the shared cast session is marked as having no media, since
            // the previous player has stopped.
            if (device != null) {
                castSession.currentState = EventSource.DeviceState.NO_MEDIA_PRESENT;
            }
            VideoUiController player = playerView;
            VideoSourceType newMode = playbackMode;
            if (player.mode == newMode) {
                VideoUiController.log.debug(
                        "Mode(" + newMode.toString() + ") doesn't change. Cancel update");
            } else {
                player.mode = newMode;
                int ordinal = newMode.ordinal();
                VideoCoverView coverView = player.coverView;
                TitleBar titleBar = player.titleBar;
                // Position 0 in VideoSourceType enables the cover controls and the title bar
                // buttons; position 1 disables the cover controls and hides those buttons; other
                // positions only record the mode.
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        coverView.controlsEnabled = false;
                        coverView.extraControlsEnabled = false;
                        player.firstRightButton.visible = false;
                        player.secondRightButton.visible = false;
                        titleBar.menuItemsVisible = false;
                        titleBar.update();
                        player.refresh();
                    }
                } else {
                    coverView.controlsEnabled = true;
                    TitleBar.MenuItem button = player.firstRightButton;
                    if (button != null) {
                        button.visible = true;
                        player.secondRightButton.visible = true;
                        titleBar.menuItemsVisible = Math.max(player.rightButtonCount, 2) > 0;
                        titleBar.update();
                    }
                }
            }
            currentController().show();
            playVideo(videoIndex);
        }
    }

    /** Once a second, has the current player report its state, duration, position and buffer. */
    public final class StateUpdater extends TimerTask {
        public final PlaybackController controller = PlaybackController.this;

        @Override
        public void run() {
            // Timer tasks run on the Timer's own thread, so the work is posted to the controller's
            // Handler to run on that Handler's thread.
            handler.post(new TaskDispatcher(this, 24));
        }
    }

    public final class ProgressControlListener implements PlaybackCallback {
        // Owning controller, used by menu callbacks that only hold this listener
        public final PlaybackController outer = PlaybackController.this;

        @Override
        public void onProgressTunedStart(int position) {
            log.debug("==> onProgressTunedStart, position:" + position);
            if (playState == PlaybackState.Playing) {
                stopUpdateTimer();
            }
            currentController().pause();
        }

        @Override
        public void onProgressTunedStop(int positionMillis) {
            log.debug("==> onProgressTunedStop, millis: " + positionMillis);
            currentController().getThumbnail(positionMillis, new androidx.core.content.OcRIrQdF_2(15));
            // The timer restarts if the state is Playing, and resume(false) then resumes the
            // player, so even a paused video plays after a drag.
            if (playState == PlaybackState.Playing) {
                startUpdateTimer();
            }
            resume(false);
        }

        @Override
        public void onPlayPauseClicked() {
            if (playState == PlaybackState.Playing || playState == PlaybackState.Buffering) {
                pause(true);
            } else {
                resume(true);
            }
        }

        @Override
        public void onPreviousClicked() {
            // Previous and next do nothing at the first and last index.
            if (videoIndex > 0) {
                playVideo(videoIndex - 1);
            }
        }

        @Override
        public void onNextClicked() {
            if (videoIndex < ((UriListSession) adapter).uris.size() - 1) {
                playVideo(videoIndex + 1);
            }
        }

        @Override
        public void onRepeatModeClicked() {
            RepeatMode[] modes = RepeatMode.values();
            // Wraps from the last mode back to the first: with three modes, ordinal 2 becomes (2 +
            // 1) % 3 = 0, and the screen is told the new mode.
            repeatMode = modes[(repeatMode.ordinal() + 1) % modes.length];
            refreshRepeatMode();
            if (eventListener != null) {
                ((VideoPlayerActivity.VideoPlayerEventHandler) eventListener).onRepeatModeChanged(repeatMode);
            }
        }

        @Override
        public void onControllersVisibilityChanged(boolean visible) {
            PlayerEventSink listener = eventListener;
            if (listener == null) {
                return;
            }
            // Shown controls bring back the navigation bar and leave fullscreen; hidden controls
            // switch the screen to immersive mode and hide the status bar.
            if (visible) {
                Activity activity = ((VideoPlayerActivity.VideoPlayerEventHandler) listener).outer;
                DeviceUtils.setNavigationBarVisible(true, activity);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                VideoPlayerActivity.VideoPlayerEventHandler eventHandler = (VideoPlayerActivity.VideoPlayerEventHandler) listener;
                VideoPlayerActivity.logger.debug("==> onHideControllers");
                VideoPlayerActivity activity = eventHandler.outer;
                DeviceUtils.setImmersiveMode(activity);
                DeviceUtils.setStatusBarVisible(false, activity);
            }
        }
    }
}
