/*
 * Plays a list of video URIs locally or through a remote play controller, and keeps player
 * settings in the th_video_player_config preferences. startVideoPlayer puts the list in
 * ActivityDataStore and passes the start index and an other-app flag as extras. onCreate reads
 * these back, builds a UriListSession and wires a PlaybackController to a local VideoPlayer, a
 * RemotePlayController, a VideoUiController and the shared EventSource before playback starts. The
 * inner VideoPlayerEventHandler handles playback errors and saves repeat-mode changes. onDestroy
 * stops playback, clears the EventSource callbacks and closes the playlist adapter, while finish
 * may first show an exit interstitial.
 */
package fileexplorer.activity;

import app.util.DeviceUtils;

import app.util.ActivityDataStore;

import app.dlna.EventSource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.ui.BaseActivity2;

import app.core.Logger2;

import app.listener.ActionDispatchListener;
import app.listener.MultiTaskCallback;
import app.listener.VideoPlayerTitleListener;
import app.listener.VideoTouchListener;

import app.permission.guide2.PermissionActionTask;

import app.player.ClickHandler;
import app.player.PlaybackController;
import app.player.PlaybackState;
import app.player.PlayerEventSink;
import app.player.ReleasableResource;
import app.player.RepeatMode;
import app.player.UriListSession;
import app.player.VideoPlayer;
import app.player.VideoPlayerView2;
import app.player.VideoSourceType;

import com.velvotra.core.AdManager;

import com.ironsource.JYvrFapo_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.RemotePlayController;
import com.welvelix.thvideoplayer.VideoCoverView;
import com.welvelix.thvideoplayer.VideoPlayBottomBar;
import com.welvelix.thvideoplayer.VideoRemotePlayView;
import com.welvelix.thvideoplayer.VideoUiController;

import fileexplorer.filemanager.ds.R;

import app.bundle.BundleUtils;


import app.io.StreamUtils;

import ads.AdFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * isPaused, which the event handler checks, is inherited from BaseActivity2.
 */
public class VideoPlayerActivity extends BaseActivity2 {
    public static final Logger2 logger = new Logger2("VideoPlayerActivity");

    /**
     * Created only in onCreate, and only once the playlist has at least one URI, so it stays null
     * whenever onCreate finishes early.
     */
    public PlaybackController videoController;
    public UriListSession playlist;
    public TitleBar titleBar;
    public View slideTipView;

    /**
     * Set in onActivityResult and cleared by the first playback error afterwards, so exactly one
     * error after returning from another player is ignored.
     */
    public boolean playingWith3rdParty = false;
    /**
     * Handed to the controller in onCreate, so player errors and repeat-mode changes reach this
     * activity.
     */
    public final VideoPlayerEventHandler eventListener = new VideoPlayerEventHandler();
    /**
     * The URI list goes through ActivityDataStore under this key and not through the intent; the
     * other two keys are plain intent extras.
     */
    private static final String DATASTORE_KEY = "videoPlayer://uriList";
    private static final String EXTRA_POS_KEY = "videoPlayer://currentPosition";
    private static final String EXTRA_OTHERAPP_KEY = "videoPlayer://isFromOtherApp";

    /**
     * When true, onCreate leaves out the open-with and share menu items.
     */
    public boolean isFromOtherApp = false;
    /**
     * Taken from the first URI's scheme alone and passed to VideoUiController.
     */
    public boolean isLocalFile = false;

    /**
     * Only written, in onActivityResult, where it captures the controller's play state.
     */
    public PlaybackState playbackState;
    public boolean playPending = false;

    /**
     * The list is stored before the intent is built, because onCreate of the new activity reads it
     * from the store and finishes if it is missing or empty.
     */
    public static void startVideoPlayer(Activity context, ArrayList<Uri> uriList, int videoIndex, boolean isFromOtherApp) {
        ActivityDataStore.getInstance().put(uriList, DATASTORE_KEY);
        Intent intent = new Intent(context, VideoPlayerActivity.class)
                .putExtra(EXTRA_POS_KEY, videoIndex)
                .putExtra(EXTRA_OTHERAPP_KEY, isFromOtherApp);
        safeStartActivity(context, intent);
    }

    public boolean isAdEnabled() {
        // 观看视频中无广告
        return false;
    }

    /**
     * A null check is needed because onCreate can finish before a controller exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (videoController != null) {
            videoController.refreshRepeatMode();
        }
    }

    @Override
    public void onPause() {
        // Playback is paused before the superclass pause runs.
        pauseVideo();
        super.onPause();
    }

    public final void pauseVideo() {
        if(!isDestroyed()) {
            if (videoController != null) {
                // Only local playback that is currently Playing is paused, so remote playback
                // keeps going while the activity is in the background.
                if (videoController.playbackMode == VideoSourceType.Local && videoController.playState == PlaybackState.Playing)
                    videoController.pause(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        videoController.refreshRepeatMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the status bar the same background color as the player's title bar.
        DeviceUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.video_player_hud_bg));
        // On API 28 and above, the window attributes are read, passed to a helper and written
        // back; the write-back is what applies any change to the window.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            androidx.core.text.whhQzVhJ_2.gngQmHsr(lp);
            getWindow().setAttributes(lp);
        }

        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }

        // With no extra present, playback starts at index 0.
        int videoIndex = intent.getIntExtra(EXTRA_POS_KEY, 0);
        isFromOtherApp = intent.getBooleanExtra(EXTRA_OTHERAPP_KEY, false);
        setContentView(R.layout.activity_video_player);

        // A missing or empty list, for example when the activity is launched without
        // startVideoPlayer, makes it finish at once.
        List<Uri> uriList = (List<Uri>) ActivityDataStore.getInstance().get(DATASTORE_KEY);
        if (uriList == null || uriList.size() <= 0) {
            logger.error("No data, cancel video view", null);
            finish();
            return;
        }

        this.playlist = new UriListSession(this, uriList);
        // UriListSession is checked separately, because it may hold no URIs even when the input
        // list was non-empty; the else branch below handles that case.
        if (this.playlist.uris.size() > 0) {
            isLocalFile = uriList.get(0).getScheme().equals("file");
            ArrayList<TitleBar.MenuItem> titleBarItemList = new ArrayList<>();
            // Open-with and share are offered only when the video was not opened from another app.
            if (!isFromOtherApp) {
                titleBarItemList.add(new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_open_with),
                        new TitleBar.MenuText(R.string.open_with),
                        new MultiTaskCallback(this, 1)));

                titleBarItemList.add(new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_share),
                        new TitleBar.MenuText(R.string.share),
                        new ActionDispatchListener(this, 3)));
            }

            // Assigns titleBar and gets its configure object in one expression; the options set
            // below take effect only when apply() is called.
            TitleBar.TitleBarConfigure titleBarConfigure = (this.titleBar = (TitleBar) findViewById(R.id.title_bar)).getConfigure();
            titleBarConfigure.setBackClickListener(new ClickHandler(this, 3));
            titleBarConfigure.setTitleMode(TitleBar.TitleMode.View);
            TitleBar bar = this.titleBar;
            bar.menuItems = titleBarItemList;
            TextUtils.TruncateAt titleEllipsize = TextUtils.TruncateAt.MIDDLE;
            titleBarConfigure.setBackgroundColorRes(R.color.video_player_hud_bg);
            bar.menuVisibilityListener = new VideoPlayerTitleListener(this);
            titleBarConfigure.apply();

            slideTipView = findViewById(R.id.ll_slide_tip);
            // The slide tip view takes touches, so a touch on it is handled by VideoTouchListener
            // instead of reaching the views behind it.
            slideTipView.setOnTouchListener(new VideoTouchListener(this));

            videoController = new PlaybackController(this);
            RelativeLayout videoViewContainer = (RelativeLayout) findViewById(R.id.rl_video_view);
            VideoPlayerView2 videoView = new VideoPlayerView2(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // The video view is added only if the container exists in the layout; otherwise it is
            // created but never attached.
            if (videoViewContainer != null) videoViewContainer.addView(videoView, params);

            VideoPlayBottomBar playBottomBar = (VideoPlayBottomBar) findViewById(R.id.video_bottom_bar);
            VideoCoverView coverView = (VideoCoverView) findViewById(R.id.view_video_cover);
            VideoRemotePlayView remotePlayView = (VideoRemotePlayView) findViewById(R.id.view_video_remote_play);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_loading);
            VideoUiController videoUiController = new VideoUiController(this, titleBar, coverView, playBottomBar, progressBar, isLocalFile);

            // 初始化播放器
            VideoPlayer localPlayer = new VideoPlayer(this, videoView);
            RemotePlayController remotePlayController = new RemotePlayController(this, remotePlayView);
            this.videoController.localController = localPlayer;
            this.videoController.remoteController = remotePlayController;
            this.videoController.playerView = videoUiController;
            videoUiController.actionListener = this.videoController.progressListener;
            // The initial playback speed is the value of the option currently selected in
            // VideoUiController.playbackOptions.
            this.videoController.playbackSpeed = VideoUiController.playbackOptions[videoUiController.selectedOptionIndex].value;
            // The chained assignment gives the remote controller and the local player's error path
            // the same playListener.
            remotePlayController.callback = localPlayer.errorListener = this.videoController.playListener;
            this.videoController.castSession = EventSource.getInstance();
            this.videoController.eventListener = eventListener;

            // The same preferences file is read and written by hideSlideTip and
            // onRepeatModeChanged; mode 0 is private to this app.
            SharedPreferences sharedPreferences = getSharedPreferences("th_video_player_config", 0);
            int repeatValue;
            if (sharedPreferences == null) {
                repeatValue = 0;
            } else {
                repeatValue = sharedPreferences.getInt("video_play_repeat_mode", 0);
            }
            // A stored -1 maps to Disable and 1 to RepeatSingle; any other value, including the
            // default 0, maps to RepeatList.
            videoController.repeatMode = repeatValue != -1 ? repeatValue != 1 ? RepeatMode.RepeatList : RepeatMode.RepeatSingle : RepeatMode.Disable;
            videoController.refreshRepeatMode();

            // Replace the current playlist, closing the previous one
            ReleasableResource currentAdapter = this.videoController.adapter;
            // The comparison is by reference, so when the controller already holds this playlist,
            // it is neither closed nor reassigned.
            if (currentAdapter != this.playlist) {
                if (currentAdapter != null) {
                    StreamUtils.closeQuietly(currentAdapter);
                }
                this.videoController.adapter = this.playlist;
            }

            VideoUiController playerView = this.videoController.playerView;
            VideoCoverView playerCoverView = playerView.coverView;
            // The cover is enabled, and kept in local mode, while the controls are hidden until
            // playback begins.
            playerCoverView.coverEnabled = true;
            if (playerView.mode == VideoSourceType.Local) playerCoverView.keepCover = true;
            playerView.setControlsVisible(false);

            logger.debug("==> playVideo, videoIndex: " + videoIndex);
            // Playback starts at the index taken from the intent, and a 500 ms delayed task
            // follows.
            this.videoController.playVideo(videoIndex);
            new Handler().postDelayed(new JYvrFapo_2(this, 18), 500L);
        } else {
            // Reached when UriListSession ends up with no URIs.
            logger.error("No data, cancel video view", null);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (videoController != null) {
            if (videoController.eventListener != null && videoController.videoIndex >= 0 && videoController.adapter != null
                    && videoController.videoIndex < ((UriListSession) videoController.adapter).uris.size()) {
            }

            // Playback is stopped first. The shared EventSource is then reset and its callbacks
            // cleared, so the next session does not start with this session's listeners.
            videoController.stop();
            EventSource eventSource = EventSource.getInstance();
            eventSource.reset();
            eventSource.castFileListener = null;
            eventSource.castUrlListener = null;
            eventSource.seekListener = null;
            eventSource.positionCallback = null;
            eventSource.durationCallback = null;
            // The adapter is set to null after closing, so the controller no longer refers to a
            // closed resource.
            ReleasableResource adapter = videoController.adapter;
            if (adapter != null) {
                StreamUtils.closeQuietly(adapter);
                videoController.adapter = null;
            }
            videoController.destroyed = true;
        }

        if (playlist != null && !playlist.closed) {
            playlist.closed = true;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // An exit interstitial is prepared only when one is ready and the "I_App_VideoPlayExit"
        // placement allows it. A non-cancelable progress dialog is shown and a task is posted for
        // one second later; in every other case the activity finishes at once.
        if (AdManager.getInstance().isInterstitialReady() && AdManager.getInstance().shouldShowAd(AdFormat.Interstitial, "I_App_VideoPlayExit")) {
            Context ctx = this.getApplicationContext();

            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = ctx.getString(R.string.msg_preparing_ad);
            parameter.cancelable = false;
            parameter.taskId = "preparingAd";
            ProgressDialogFragment fragment = new ProgressDialogFragment();
            BundleUtils.putArgument("parameter", parameter, fragment);
            fragment.listener = null;
            fragment.showSafely(this, "ProgressDialogFragment");
            (new Handler()).postDelayed(new PermissionActionTask(9, this, fragment), 1000L);
        } else {
            super.finish();
        }
    }

    /**
     * Does nothing if the activity is already finishing or the dialog is no longer added.
     * Otherwise it dismisses the dialog, shows the interstitial and ends through finishWithoutAd,
     * because calling finish() again would repeat the ad check.
     */
    public static void finishAfterAd(VideoPlayerActivity activity, ProgressDialogFragment fragment) {
        if (!activity.isFinishing() && fragment.isAdded()) {
            fragment.dismissSafely(activity);
            AdManager.getInstance().showInterstitialAd(activity, "I_App_VideoPlayExit", null);
            activity.finishWithoutAd();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1002, the third-party flag is set so the next playback error is
        // ignored. The current state is recorded and playback restarts at the controller's current
        // index.
        if (requestCode == 1002) {
            this.playingWith3rdParty = true;
            this.playbackState = this.videoController.playState;
            int videoIndex = this.videoController.videoIndex;

            logger.debug("==> playVideo, videoIndex: " + videoIndex);
            this.videoController.playVideo(videoIndex);
            this.playPending = false;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the slide tip is visible only hides the tip, and the activity stays
        // open.
        if (slideTipView != null && slideTipView.getVisibility() == View.VISIBLE) {
            hideSlideTip();
            return;
        }

        super.onBackPressed();
    }

    public void hideSlideTip() {
        slideTipView.setVisibility(View.GONE);
        // Records that the tip has been shown; this class only writes the flag and never reads it.
        SharedPreferences sharedPreferences = getSharedPreferences("th_video_player_config", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null: sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("has_shown_video_slide_tip", true);
            editor.apply();
        }
    }

    /**
     * The call is logged through the imported Logger first, and a null intent then returns without
     * starting anything.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Finishes directly, skipping the exit interstitial check in finish()
    private void finishWithoutAd() {
        super.finish();
    }

    /**
     * Receives player events from PlaybackController once onCreate sets it as the controller's
     * eventListener.
     */
    public final class VideoPlayerEventHandler implements PlayerEventSink {
        public final VideoPlayerActivity outer = VideoPlayerActivity.this;

        @Override
        public void onVideoPlayError(int index, int what, int extra) {
            logger.debug(BundleUtils.buildMessage("==> onVideoPlayError, position: ", index, ", errorCode: ", what, ", extra: ").append(extra).toString());
            VideoPlayerActivity activity = VideoPlayerActivity.this;
            // Checks run in order: finishing, paused, then returning from a third-party player; a
            // toast appears only when none of these apply.
            if (activity.isFinishing()) {
                logger.debug("Finishing, ignore the error");
            } else if (activity.isPaused) {
                logger.debug("Paused, ignore the error");
            } else if (activity.playingWith3rdParty) {
                logger.debug("PlayingWith3rdPartyPlayer, ignore the error");
                // The flag is cleared and playback paused, so only this one error is suppressed.
                activity.playingWith3rdParty = false;
                activity.videoController.pause(false);
            } else {
                // The duration argument 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, activity.getString(R.string.failed_to_open), 1).show();
            }

        }

        @Override
        public void onRepeatModeChanged(RepeatMode mode) {
            // The application context is used, so the write does not depend on this activity still
            // being alive.
            final Context ctx = VideoPlayerActivity.this.getApplicationContext();
            final int v = mode.value;
            SharedPreferences sharedPreferences = ctx.getSharedPreferences("th_video_player_config", 0);
            SharedPreferences.Editor editor = sharedPreferences == null ? null: sharedPreferences.edit();
            if (editor != null) {
                // Saves the mode's value under the key onCreate reads at startup.
                editor.putInt("video_play_repeat_mode", v);
                editor.apply();
            }
        }
    }
}
