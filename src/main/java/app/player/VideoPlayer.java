/*
 * Wraps a VideoPlayerView2 behind PlayerControl, gating most commands on a PlaybackState that
 * moves from Unknown to Loading in setDataSource, then to Playing or Pause, and to Stopped on
 * error or release. Listeners attached in the constructor drive the transitions: the prepared
 * callback starts playback and reports through pendingCallback or errorListener, while the error
 * callback records the first error and stops. Results go to callbacks rather than return values.
 * pause and getThumbnail work as a pair through seeking and savedVolume: pause mutes and halts,
 * and getThumbnail seeks, resumes and restores the volume.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;


import app.core.CrashReporter;
import app.core.Logger2;
import app.util.DeviceUtils;

public final class VideoPlayer implements PlayerControl {

    public static final Logger2 LOG;

    static {
        LOG = new Logger2(Logger2.xorDecode(""));
    }

    public final Context context;
    public final VideoPlayerView2 videoSurface;
    /**
     * Fraction of the maximum music volume, stored by pause and restored by getThumbnail; it stays
     * -1 until pause runs.
     */
    public float savedVolume = -1;
    /**
     * Position to seek to on the first prepare; setDataSource sets it to 0 and onPrepared clears
     * it after use.
     */
    public int initPosition = 0;
    /**
     * Last known position, updated by seeks and position queries; setDataSource sets -1 so a fresh
     * load has nothing to restore.
     */
    public int savedPosition;

    /**
     * True when pause interrupted active playback, telling getThumbnail to resume afterwards.
     */
    public boolean seeking;

    /**
     * First error since the last setDataSource; later errors are dropped while it is set, and
     * onPrepared and resume report it again.
     */
    public PlaybackError pendingError;

    /**
     * Receives error and loaded events, and also decides whether getThumbnail invokes its
     * callback.
     */
    public PlayerListener errorListener;
    /**
     * Callback from setDataSource, invoked once with true when playback first starts, then
     * cleared.
     */
    public ToggleListener pendingCallback;

    /**
     * The what and extra codes passed to MediaPlayer's error callback.
     */
    public static final class PlaybackError {

        public int what;
        public int extra;
    }

    /**
     * Starts as Unknown, so most commands are ignored and queries report 0 until setDataSource
     * runs.
     */
    public PlaybackState state = PlaybackState.Unknown;
    public Uri videoUri;

    public VideoPlayer(Context context, VideoPlayerView2 videoSurface) {
        this.context = context;
        this.videoSurface = videoSurface;
        // Must run before any load so the prepared and error callbacks are in place when
        // setVideoURI starts preparing.
        initViewAction();
    }

    private void initViewAction() {
        LOG.debug("==> initViewAction");
        videoSurface.setOnCompletionListener(new VideoCompletionListener(this));
        videoSurface.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LOG.error("onError", null);
                // Returning true marks the error as handled, which keeps MediaPlayer from calling
                // the completion listener for it.
                if (!isValidState()) {
                    LOG.debug("VideoPlayer is in " + state + ", cancel onError handling. "
                            + "But return true to pass the system handling");
                    return true;
                }
                // Only the first error per load is kept and reported; repeats are swallowed.
                if (pendingError != null) {
                    return true;
                }
                pendingError = new PlaybackError();
                pendingError.what = what;
                pendingError.extra = extra;
                // Stopped makes isValidState false, so later commands and a late onPrepared are
                // ignored until the next setDataSource.
                setState(PlaybackState.Stopped);
                if (errorListener != null) {
                    errorListener.onPlayError(what, extra);
                }
                return true;
            }
        });
        videoSurface.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!isValidState()) {
                    LOG.debug("VideoPlayer is in " + state + ", cancel setOnPreparedListener handling.");
                    return;
                }
                // An error recorded for this load is reported instead of starting playback;
                // without errorListener playback proceeds.
                if (pendingError != null && errorListener != null) {
                    LOG.error("onPrepared error = " + pendingError.what + " " + pendingError.extra, null);
                    errorListener.onPlayError(pendingError.what, pendingError.extra);
                    return;
                }
                // Restores savedPosition only when the view reports 0 and savedPosition is
                // positive, as on a re-prepare after progress. Example: view at 0, saved 12000, so
                // it seeks to 12000, keeps the earlier play or pause state and returns without
                // calling pendingCallback. A fresh load has savedPosition -1 and skips this.
                if (!((videoSurface.getCurrentPosition() > 0) || savedPosition <= 0)) {
                    videoSurface.seekTo(savedPosition);
                    if (state == PlaybackState.Playing) {
                        videoSurface.startPlayback();
                    } else {
                        if (videoSurface.isInPlaybackState() && videoSurface.mediaPlayer.isPlaying()) {
                            videoSurface.mediaPlayer.pause();
                            // 4: paused
                            videoSurface.currentState = 4;
                        }
                        videoSurface.targetState = 4;
                    }
                    return;
                }
                // First start after a load: playing, then an optional one-time seek to
                // initPosition.
                setState(PlaybackState.Playing);
                if (initPosition > 0) {
                    videoSurface.seekTo(initPosition);
                    initPosition = 0;
                }
                videoSurface.startPlayback();
                // pendingCallback takes precedence, so onVideoLoaded fires only when no
                // setDataSource callback is waiting.
                if (pendingCallback != null) {
                    pendingCallback.onToggled(true);
                    pendingCallback = null;
                } else if (errorListener != null) {
                    errorListener.onVideoLoaded();
                }
            }
        });
        videoSurface.setOnInfoListener(new PlayerInfoListener(this));
    }

    @Override
    public void setPlaySpeed(float playSpeed) {
        if (videoSurface != null) {
            videoSurface.setPlaySpeed(playSpeed);
        }
    }

    public boolean isValidState() {
        return (state != PlaybackState.Unknown) && (state != PlaybackState.Stopped);
    }

    @Override
    public void setMediaCallback(StateListener callback) {
        if (isValidState()) {
            // When the view reports 0 but a position was saved, the saved one is reported;
            // otherwise the live value refreshes savedPosition. Example: view 0 and saved 5000
            // reports 5000; view 7000 stores and reports 7000.
            int currentPosition = videoSurface.getCurrentPosition();
            if (currentPosition == 0 && savedPosition > 0) {
                currentPosition = savedPosition;
            } else {
                savedPosition = currentPosition;
            }
            callback.onStateChanged(currentPosition, true);
            LOG.verbose("getCurrentPosition:" + currentPosition);
        } else {
            LOG.debug("VideoPlayer is in " + state + ", return current position as 0");
            callback.onStateChanged(0, true);
        }
    }

    @Override
    public void seekTo(int time) {
        if (!isValidState()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel startSeeking");
            return;
        }
        videoSurface.seekTo(time);
        // Kept so a re-prepare can restore it and position queries return it while the view
        // reports 0.
        savedPosition = time;
    }

    @Override
    public void setPlayerState(StateListener callback) {
        LOG.debug("==> getState, mState: " + state);
        // Reports the state even when it is Unknown or Stopped.
        callback.onStateChanged(state, true);
    }

    @Override
    public void resume(ToggleListener callback) {
        LOG.debug("==> resume");
        if (!isValidState()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel resume");
            return;
        }
        // A recorded error is reported, yet playback is still started.
        if (pendingError != null && errorListener != null) {
            errorListener.onPlayError(pendingError.what, pendingError.extra);
        }
        videoSurface.startPlayback();
        setState(PlaybackState.Playing);
        if (callback != null) {
            callback.onToggled(true);
        }
    }

    @Override
    public void pause() {
        if (!isValidState()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel startSeeking");
            return;
        }
        // Only an interruption of Playing sets seeking; the view is then paused through
        // setErrorListener with no handler.
        seeking = state == PlaybackState.Playing;
        if (seeking) {
            setErrorListener(null);
        }
        // Remember the current music volume as a fraction of the maximum, then mute
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        float volume;
        if (audioManager == null) {
            volume = 0f;
        } else {
            int maxVolume = audioManager.getStreamMaxVolume(3);
            // Example: stream volume 6 of maximum 15 gives 0.4. Without an AudioManager, 0 is
            // stored, so the later restore stays muted.
            volume = audioManager.getStreamVolume(3) * 1.0f / maxVolume;
        }
        savedVolume = volume;
        DeviceUtils.setVolumeFraction(context, 0f);
    }

    @Override
    public void removeStateListener(ToggleListener stopHandler) {
        LOG.debug("==> stop");
        if (!isValidState()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel stop");
            return;
        }
        // Release the player and give up audio focus
        MediaPlayer player = videoSurface.mediaPlayer;
        if (player != null) {
            player.stop();
            videoSurface.mediaPlayer.release();
            videoSurface.mediaPlayer = null;
            videoSurface.currentState = 0;
            videoSurface.targetState = 0;
            ((AudioManager) videoSurface.getContext().getSystemService("audio")).abandonAudioFocus(null);
        }
        // Set even when no player existed; stopHandler is always invoked here and must not be
        // null.
        setState(PlaybackState.Stopped);
        stopHandler.onToggled(true);
    }

    @Override
    public void setDataSource(Uri uri, ToggleListener callback) {
        LOG.debug("==> playVideo, uri: " + uri + ", initPosition: 0");
        // A null uri changes nothing and never invokes the callback.
        if (uri == null) {
            return;
        }
        // Clears per-load state so a previous video's error, position or initial seek does not
        // carry into this one.
        this.initPosition = 0;
        pendingError = null;
        savedPosition = -1;
        setState(PlaybackState.Loading);
        videoUri = uri;
        try {
            videoSurface.setVideoURI(uri);
            // Stored only after setVideoURI returns; if it throws, the callback gets false at once
            // and the state stays Loading.
            pendingCallback = callback;
        } catch (Exception e) {
            LOG.error(null, e);
            CrashReporter.getInstance().recordError(e);
            callback.onToggled(false);
        }
    }

    /**
     * Every state change in this class goes through here.
     */
    public synchronized void setState(PlaybackState state) {
        this.state = state;
    }

    @Override
    public void setPlayCallback(StateListener callback) {
        int duration = videoSurface.getDuration();
        LOG.debug("==> getDuration, " + duration);
        if (isValidState()) {
            // Reports the view's duration only in a valid state, else 0.
            callback.onStateChanged(videoSurface.getDuration(), true);
        } else {
            LOG.debug("VideoPlayer is in " + state + ", return duration as 0");
            callback.onStateChanged(0, true);
        }
    }

    @Override
    public void hide() {
        videoSurface.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        videoSurface.setVisibility(View.VISIBLE);
    }

    @Override
    public void setErrorListener(ToggleListener pauseHandler) {
        LOG.debug("==> pause");
        if (!isValidState()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel pause");
            return;
        }
        // The player is paused only if it is actually playing, but targetState is set in every
        // valid state.
        if (videoSurface.isInPlaybackState() && videoSurface.mediaPlayer.isPlaying()) {
            videoSurface.mediaPlayer.pause();
            // 4: paused
            videoSurface.currentState = 4;
        }
        videoSurface.targetState = 4;
        setState(PlaybackState.Pause);
        if (pauseHandler != null) {
            pauseHandler.onToggled(true);
        }
    }

    @Override
    public void addStateListener(StateListener callback) {
        int bufferedPosition = videoSurface.getBufferPercentage();
        LOG.verbose("==> getBufferedProgress, " + bufferedPosition);
        if (isValidState()) {
            // Converts percent to milliseconds: 40 percent of a 60000 ms duration gives 24000.
            callback.onStateChanged((int) (videoSurface.getBufferPercentage() / 100.0 * videoSurface.getDuration()), true);
        } else {
            LOG.debug("VideoPlayer is in " + state + ", return buffered progress as 0");
            callback.onStateChanged(0, true);
        }
    }

    @Override
    public boolean isPlaying() {
        if (!isValidState()) {
            LOG.debug("VideoPlayer is in " + state + ", return canBeControlledByOtherDevice as false");
            return false;
        }
        // True whenever playback has advanced past 0, so a paused video with progress also counts.
        return videoSurface.getCurrentPosition() > 0;
    }

    @Override
    public void getThumbnail(int duration, ToggleListener callback) {
        if (!isValidState()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel stopSeeking");
            return;
        }
        // Seeks to the given time, resumes if pause interrupted playback, then restores the volume
        // pause saved.
        savedPosition = duration;
        videoSurface.seekTo(duration);
        if (seeking) {
            resume(null);
            seeking = false;
        }

        DeviceUtils.setVolumeFraction(context, savedVolume);
        // Reset to 0, so a second call without pause in between leaves the volume muted.
        savedVolume = 0;
        // The callback runs only when errorListener is set, and must then be non-null.
        if (errorListener != null) {
            callback.onToggled(true);
        }
    }

}
