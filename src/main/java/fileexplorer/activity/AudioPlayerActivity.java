/*
 * A full-screen audio player screen that takes a list of audio URIs, loads them into the player
 * and mirrors the player's state in its views. start() hands the URI list over through
 * ActivityDataStore and puts the start position and source flag in the intent. onCreate then
 * either resets the player and loads that list on a background thread, or, when no list is stored,
 * redraws from the player's current item and state. Between onStart and onStop, two listeners take
 * playback events and progress ticks and update the title bar, blurred background, record view,
 * seek bar and time labels. finish() can defer closing behind a non-cancelable progress dialog,
 * and dismissAndExit closes that dialog, shows an interstitial and ends the activity without
 * repeating the check.
 */
package fileexplorer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvotra.core.AdManager;
import com.safedk.android.utils.Logger;
import com.welvelix.audioplayer.RecordPlayerMachine;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import ads.AdFormat;
import app.bundle.BundleUtils;
import audio.AudioItem;
import audio.AudioPlayer;
import app.ui.BaseActivity2;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.callbacks2.ClickDispatcher;
import app.click.MultiActionListener;
import app.ui.clicks.ClickActionListener;
import app.dispatch2.DispatchTask;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import glide.GlideRequest;
import glide.GlideRequests;
import app.permission.guide2.GuideActionRunnable;
import app.listener.AudioSeekBarListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import app.core.Logger2;
import app.ui.overlay.ClickHandler2;
import app.player.ActionClickListener;
import app.player.ClickHandler;
import presenter.BasePresenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util.ActivityDataStore;
import app.util.DeviceUtils;
import app.util.FileUtils;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.ui.AudiosBottomSheet;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Player screen whose views only reflect the player's state; playback itself stays inside
 * AudioPlayer, which every button and listener here goes through.
 */
public class AudioPlayerActivity extends BaseActivity2<BasePresenter> {
    /**
     * Obtained in onCreate before any view is wired, since updateLoopMode and the restore path
     * read it right away.
     */
    public AudioPlayer audioPlayer;
    public AudiosBottomSheet bottomSheet;
    public View bottomSheetMask;
    public ImageView loopModeButton;
    public Handler mainHandler;
    public TextView positionText;
    public RecordPlayerMachine recordPlayerMachine;
    public SeekBar seekBar;
    public TextView seekBarPositionTip;
    public TextView durationText;
    public ImageView backgroundImage;
    public ImageView playPauseButton;
    public TitleBar titleBar;
    /**
     * When true, progress ticks leave the seek bar alone so the thumb does not jump back under the
     * user's finger; the time labels still update.
     */
    public boolean isSeeking = false;
    /**
     * Read from the intent in onCreate; when true the title bar gets no "open with" menu item.
     */
    public boolean isFromOtherApp = false;
    public final AudiosBottomSheet.Delegate bottomSheetDelegate = new BottomSheetDelegate(this);
    /**
     * Only receives events while registered, between onStart and onStop.
     */
    public final AudioPlayer.PlayerListener playerListener = new AudioPlayer.PlayerListener() {
        @Override
        public final void onRepeatModeChanged(AudioPlayer.RepeatMode playListMode) {
            AudioPlayerActivity.logger.debug("==> onPlayListModeChanged, playListMode: " + playListMode);
            AudioPlayerActivity.this.updateLoopMode(playListMode);
        }

        @Override
        public final void onError(AudioItem audioItem) {
            AudioPlayerActivity.logger.debug("==> onPlayError, audioItem: " + audioItem);
            Toast.makeText(AudioPlayerActivity.this, AudioPlayerActivity.this.getString(R.string.failed_to_open), Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onPrepared(AudioItem audioItem) {
            AudioPlayerActivity.logger.debug("==> onReadyToPlay, audioItem: " + audioItem);
            AudioPlayerActivity.this.showAudioInfo(audioItem);
            // The seek bar is scaled to the item's duration in milliseconds, the same unit
            // progress ticks use, so setProgress(position) lines up with it.
            AudioPlayerActivity.this.seekBar.setMax(audioItem.duration);
            AudioPlayerActivity.this.seekBar.setProgress(0);
            AudioPlayerActivity.this.positionText.setText("00:00");
            AudioPlayerActivity.this.durationText.setText(AudioPlayerActivity.formatTime(audioItem.duration));
            // The item is ready but not yet started, so the button is enabled and shows the play
            // icon rather than pause.
            AudioPlayerActivity.this.playPauseButton.setEnabled(true);
            AudioPlayerActivity.this.playPauseButton.setImageResource(R.drawable.ic_vector_audio_play);
        }

        @Override
        public final void onCompleted(AudioItem audioItem) {
            AudioPlayerActivity.logger.debug("==> onPlayCompletion, audioItem: " + audioItem);
        }

        @Override
        public final void onPaused(AudioItem audioItem) {
            AudioPlayerActivity.logger.debug("==> onPaused, audioItem: " + audioItem);
            AudioPlayerActivity.this.playPauseButton.setImageResource(R.drawable.ic_vector_audio_play);
            // The record stops where it is and its handle swings back to 0 degrees over 500 ms; a
            // null animator means rotation never started, so only the handle moves.
            RecordPlayerMachine recordPlayerMachine = AudioPlayerActivity.this.recordPlayerMachine;
            if (recordPlayerMachine.rotationAnimator != null) {
                recordPlayerMachine.rotationAnimator.pause();
            }
            recordPlayerMachine.handleView.animate().rotation(0.0f).setDuration(500L).start();
        }

        @Override
        public final void onStarted(AudioItem audioItem) {
            AudioPlayerActivity.logger.debug("==> onPlaying, audioItem: " + audioItem);
            AudioPlayerActivity.this.recordPlayerMachine.startPlaying();
            AudioPlayerActivity.this.playPauseButton.setImageResource(R.drawable.ic_vector_audio_pause);
            // The list sheet's highlighted row follows the player only while the sheet is open.
            AudiosBottomSheet audiosBottomSheet = AudioPlayerActivity.this.bottomSheet;
            if (audiosBottomSheet.visible) {
                audiosBottomSheet.setCurrentIndex(AudioPlayerActivity.this.audioPlayer.currentIndex);
            }
        }
    };
    public final AudioPlayer.ProgressListener seekListener = new AudioPlayer.ProgressListener() {
        @Override
        public final void onProgressChanged(int progress, AudioItem audioItem) {
            // Max is reset on each tick as well, so a tick arriving after a track change still
            // matches the new item's duration.
            if (!AudioPlayerActivity.this.isSeeking) {
                AudioPlayerActivity.this.seekBar.setMax(audioItem.duration);
                AudioPlayerActivity.this.seekBar.setProgress(progress);
            }
            AudioPlayerActivity.this.positionText.setText(AudioPlayerActivity.formatTime(progress));
            AudioPlayerActivity.this.durationText.setText(AudioPlayerActivity.formatTime(audioItem.duration));
        }
    };
    public static final Logger2 logger = new Logger2("AudioPlayerActivity");

    public static void start(Activity activity, ArrayList<Uri> uris, int currentPosition, boolean isFromOtherApp) {
        ActivityDataStore.getInstance().put(uris, "audioPlayer://uriList");
        Intent intent = new Intent(activity, AudioPlayerActivity.class);
        intent.putExtra("audioPlayer://currentPosition", currentPosition);
        intent.putExtra("audioPlayer://isFromOtherApp", isFromOtherApp);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
    }

    /**
     * Does nothing, and leaves the screen open, when the activity is already finishing or the
     * dialog is no longer attached.
     */
    public static void dismissAndExit(AudioPlayerActivity activity, ProgressDialogFragment progressDialogFragment) {
        if (!activity.isFinishing() && progressDialogFragment.isAdded()) {
            progressDialogFragment.dismissSafely(activity);
            AdManager.getInstance().showInterstitialAd(activity, "I_App_AudioPlayExit", null);
            // Skips the overridden finish() so the ad check is not repeated
            activity.superFinish();
        }
    }

    @Override
    public final void onBackPressed() {
        AudiosBottomSheet audiosBottomSheet = this.bottomSheet;
        // An open list sheet takes the back press and is hidden with its mask; only a second press
        // reaches the normal back handling.
        if (audiosBottomSheet.visible) {
            audiosBottomSheet.hide(this.bottomSheetMask, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Two paths: a stored URI list with an intent replaces the playlist and returns early;
     * otherwise the screen is rebuilt from whatever the player already holds.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setTransparentSystemBars(this);
        // On API 28 and above the window attributes are read, changed and written back, because
        // edits to the returned params only apply after setAttributes.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            androidx.core.text.whhQzVhJ_2.gngQmHsr(attributes);
            getWindow().setAttributes(attributes);
        }
        // Main-thread handler, later used to delay the exit step in finish().
        this.mainHandler = new Handler();
        this.audioPlayer = AudioPlayer.getInstance(this);
        setContentView(R.layout.activity_audio_player);
        Intent intent = getIntent();
        // Stays 0 unless the restore path can read a real position from the media player.
        int progress = 0;
        int currentPosition = 0;
        if (intent != null) {
            this.isFromOtherApp = intent.getBooleanExtra("audioPlayer://isFromOtherApp", false);
            currentPosition = intent.getIntExtra("audioPlayer://currentPosition", 0);
        }
        ArrayList<TitleBar.MenuItem> arrayList = new ArrayList<>();
        // The "open with" entry is left out when the screen was opened from another app.
        if (!this.isFromOtherApp) {
            arrayList.add(new TitleBar.MenuItem(new TitleBar.MenuIcon(R.drawable.ic_vector_open_with), new TitleBar.MenuText(R.string.open_with), new MultiActionListener(this, 0)));
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.titleBar = titleBar;
        TitleBar.ButtonConfig buttonConfig = new TitleBar.ButtonConfig(new TitleBar.MenuIcon(R.drawable.ic_vectort_down), new app.ui.overlay.ClickHandler(this, 5));
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.titleBar.leftButton = buttonConfig;
        configure.setStyle(3);
        configure.setTitleCentered(true);
        TitleBar titleBar2 = configure.titleBar;
        titleBar2.menuItems = arrayList;
        TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.MIDDLE;
        titleBar2.titleAlign = 0;
        configure.apply();
        this.backgroundImage = (ImageView) findViewById(R.id.iv_background);
        this.recordPlayerMachine = (RecordPlayerMachine) findViewById(R.id.record_player_machine);
        this.positionText = (TextView) findViewById(R.id.tv_audio_position);
        this.durationText = (TextView) findViewById(R.id.tv_audio_duration);
        this.seekBarPositionTip = (TextView) findViewById(R.id.tv_seek_bar_position_tip);
        this.seekBar = (SeekBar) findViewById(R.id.sb_progress);
        this.playPauseButton = (ImageView) findViewById(R.id.btn_play_and_pause);
        ImageView imageView = (ImageView) findViewById(R.id.btn_previous);
        ImageView imageView2 = (ImageView) findViewById(R.id.btn_next);
        this.loopModeButton = (ImageView) findViewById(R.id.btn_loop_mode);
        this.recordPlayerMachine.setCallback(new com.unity3d.services.core.webview.nvJULBLc_2(this, 1));
        this.seekBar.setOnSeekBarChangeListener(new AudioSeekBarListener(this));
        this.playPauseButton.setOnClickListener(new ActionClickListener(this, 2));
        imageView.setOnClickListener(new ClickActionListener(this, 7));
        imageView2.setOnClickListener(new ClickHandler2(this, 7));
        this.loopModeButton.setOnClickListener(new app.browser.ui.ClickDispatcher(this, 9));
        findViewById(R.id.btn_list).setOnClickListener(new ClickDispatcher(this, 3));
        this.bottomSheetMask = findViewById(R.id.bottom_sheet_mask);
        this.bottomSheetMask.setOnClickListener(new ClickHandler(this, 1));
        this.bottomSheet = (AudiosBottomSheet) findViewById(R.id.bottom_sheet);
        this.bottomSheet.setDelegate(this.bottomSheetDelegate);
        updateLoopMode(this.audioPlayer.repeatMode);
        // The list is read back from the shared store rather than the intent, so it is present
        // only after start() stored it.
        List<? extends Uri> list = (List) ActivityDataStore.getInstance().get("audioPlayer://uriList");
        if (list != null && intent != null) {
            if (list.size() == 1) {
                logger.debug("Single uri, uri: " + list.get(0));
            }
            AudioPlayer audioPlayer = this.audioPlayer;
            // The player is cleared before the index is set, so the requested position applies to
            // the new list and not to an old shuffle order.
            audioPlayer.reset();
            audioPlayer.playlist.clear();
            audioPlayer.currentIndex = currentPosition;
            audioPlayer.shuffleOrder.clear();
            // The list is loaded off the main thread; onCreate returns at once and the views are
            // filled in later by player events.
            new Thread(new DispatchTask(4, audioPlayer, list, true)).start();
            return;
        }
        // No new list was given: show the current item and match the record view and button to
        // whether the player is playing.
        AudioItem currentItem = this.audioPlayer.getCurrentItem();
        showAudioInfo(currentItem);
        updateLoopMode(this.audioPlayer.repeatMode);
        if (this.audioPlayer.currentState.state == AudioPlayer.PlayerStatus.Playing) {
            this.recordPlayerMachine.startPlaying();
            this.playPauseButton.setImageResource(R.drawable.ic_vector_audio_pause);
        } else {
            RecordPlayerMachine recordPlayerMachine = this.recordPlayerMachine;
            if (recordPlayerMachine.rotationAnimator != null) {
                recordPlayerMachine.rotationAnimator.pause();
            }
            recordPlayerMachine.handleView.animate().rotation(0.0f).setDuration(500L).start();
            this.playPauseButton.setImageResource(R.drawable.ic_vector_audio_play);
        }
        // Example: with a 200,000 ms item paused at 65,000 ms, the bar max is 200000, progress
        // 65000, and the labels read "01:05" and "03:20".
        if (currentItem != null) {
            ProgressBar progressBar = this.seekBar;
            int i2 = currentItem.duration;
            progressBar.setMax(i2);
            ProgressBar progressBar2 = this.seekBar;
            AudioPlayer audioPlayer2 = this.audioPlayer;
            AudioPlayer.PlayerStatus playbackState = audioPlayer2.currentState.state;
            // Position comes from the media player only while Playing or Paused and only if it
            // exists; in every other state the bar shows 0.
            if (playbackState == AudioPlayer.PlayerStatus.Playing || playbackState == AudioPlayer.PlayerStatus.Paused) {
                MediaPlayer mediaPlayer = audioPlayer2.mediaPlayer;
                if (mediaPlayer != null) {
                    progress = mediaPlayer.getCurrentPosition();
                }
            }
            progressBar2.setProgress(progress);
            this.positionText.setText(formatTime(progress));
            this.durationText.setText(formatTime(i2));
            return;
        }
        // With no current item the bar gets a placeholder range of 100 and both labels show
        // "--:--".
        this.seekBar.setMax(100);
        this.seekBar.setProgress(0);
        this.positionText.setText("--:--");
        this.durationText.setText("--:--");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so the listeners touch the views only while the
        // screen is visible.
        this.audioPlayer.listeners.add(this.playerListener);
        this.audioPlayer.seekListeners.add(this.seekListener);
    }

    @Override
    public final void onStop() {
        // Removed before super.onStop() so no further callbacks reach this screen once it is
        // stopped.
        this.audioPlayer.listeners.remove(this.playerListener);
        this.audioPlayer.seekListeners.remove(this.seekListener);
        super.onStop();
    }

    /**
     * Closing is deferred only when playback is not running and an interstitial is both ready and
     * allowed for "I_App_AudioPlayExit"; in every other case the activity finishes at once.
     */
    @Override
    public final void finish() {
        // While audio is playing no ad path is taken, so playback is not interrupted by a dialog.
        if (this.audioPlayer.currentState.state != AudioPlayer.PlayerStatus.Playing && AdManager.getInstance().isInterstitialReady() && AdManager.getInstance().shouldShowAd(AdFormat.Interstitial, "I_App_AudioPlayExit")) {
            Context applicationContext = getApplicationContext();
            ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = applicationContext.getString(R.string.msg_preparing_ad);
            parameter.cancelable = false;
            parameter.taskId = "preparingAd";
            ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
            BundleUtils.putArgument("parameter", parameter, progressDialogFragment);
            progressDialogFragment.listener = null;
            progressDialogFragment.showSafely(this, "ProgressDialogFragment");
            // Returning without super.finish() keeps the activity open; the dialog is not
            // cancelable, so the posted task one second later is what moves on.
            this.mainHandler.postDelayed(new GuideActionRunnable(12, this, progressDialogFragment), 1000L);
            return;
        }
        super.finish();
    }

    /**
     * Sets the loop button icon for the mode and, only when the list sheet is open, passes the
     * mode on to it.
     */
    public final void updateLoopMode(AudioPlayer.RepeatMode repeatMode) {
        if (repeatMode == AudioPlayer.RepeatMode.LoopAll) {
            this.loopModeButton.setImageResource(R.drawable.ic_vector_loop_all);
        } else if (repeatMode == AudioPlayer.RepeatMode.LoopSingle) {
            this.loopModeButton.setImageResource(R.drawable.ic_vector_loop_single);
        } else {
            this.loopModeButton.setImageResource(R.drawable.ic_vector_loop_shuffle);
        }
        AudiosBottomSheet audiosBottomSheet = this.bottomSheet;
        if (audiosBottomSheet.visible) {
            audiosBottomSheet.setPlayLoopMode(repeatMode);
        }
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored instead of being passed
     * on.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping any remainder below a
     * second, and adds an hours field only when there is at least one hour.
     */
    public static String formatTime(int millis) {
        long time = millis;
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, which is "01:02:05";
        // 125,000 ms gives "02:05".
        int hours = (int) (time / 3600000L);
        int minutes = (int) (time % 3600000L / 60000L);
        int seconds = (int) (time % 60000L / 1000L);
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
        }
        return String.format(Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * Sets the title, artist subtitle and record view first, then loads a blurred background from
     * the item's source; a null item leaves every view unchanged.
     */
    public final void showAudioInfo(AudioItem audioItem) {
        DocumentInfo fromFile;
        if (audioItem == null) {
            return;
        }
        TitleBar.TitleBarConfigure configure = this.titleBar.getConfigure();
        configure.setTitle(audioItem.title);
        configure.titleBar.subtitleConfig.text = audioItem.artist;
        configure.apply();
        this.recordPlayerMachine.setAudio(audioItem);
        // File URIs are opened by path; any other URI goes through DocumentInfo.fromUri, which is
        // where FileNotFoundException can arise.
        try {
            Uri uri = audioItem.uri;
            if (FileUtils.isFileUri(uri)) {
                fromFile = DocumentInfo.fromFile(this, new File(uri.getPath()));
            } else {
                fromFile = DocumentInfo.fromUri(this, uri);
            }
            // The image is tinted, center-cropped to the view and then blurred with radius 400 and
            // sampling 1, and it cross-fades in over 300 ms.
            GlideRequest<Drawable> request = (GlideRequest) ((GlideRequests) Glide.with(this)).load(fromFile).transform(new MultiTransformation<>(new ColorFilterTransformation(-13684676), new CenterCrop(), new BlurTransformation(400, 1)));
            DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade(300);
            request.transition(transitionOptions).into(this.backgroundImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Private, but reachable from the static dismissAndExit because both are members of this
     * class.
     */
    private void superFinish() {
        super.finish();
    }

    /**
     * The audio list sheet's link back to this screen, whose player its buttons drive.
     */
    public static final class BottomSheetDelegate implements AudiosBottomSheet.Delegate {
        /**
         * The activity the sheet's delegate calls back into; one delegate is made per activity, in
         * the bottomSheetDelegate field.
         */
        public final AudioPlayerActivity playerActivity;

        public BottomSheetDelegate(AudioPlayerActivity playerActivity) {
            this.playerActivity = playerActivity;
        }
    }
}
