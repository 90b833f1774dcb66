/*
 * Plays video, or sound alone, through a MediaPlayer drawn onto this SurfaceView, from either a
 * Uri or a MediaDataSource. The view keeps a current state and a requested target state, and most
 * methods compare the two to decide what to do. Setting a source calls openVideo, which builds and
 * prepares a player once a source exists and, unless sound-only, a surface exists too; surface
 * creation reopens the player and surface destruction releases it. Playback starts in onPrepared
 * or surfaceChanged, whichever runs when the target is playing and the sizes allow it. Seeks and
 * speed changes asked for before preparation are stored and applied later, and onMeasure fits the
 * view to the video's aspect ratio.
 */
package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.core.Logger2;
import app.task.LogUtil;

import java.io.IOException;

public final class VideoPlayerView2 extends SurfaceView {
    public static final Logger2 LOGGER;
    static {
        LOGGER = new Logger2("ThVideoView");
    }

    public final Context appContext;

    /**
     * Zero means no session yet; once a player or getAudioSessionId obtains one, each later player
     * is given the same id.
     */
    public int audioSessionId;
    public MediaPlayer.OnCompletionListener completionListener;

    public MediaPlayer.OnErrorListener errorListener;
    /**
     * Position in milliseconds kept while the player cannot seek, applied in onPrepared or
     * surfaceChanged; zero means nothing is pending.
     */
    public int seekWhenPrepared;
    public MediaDataSource mediaDataSource;
    public int surfaceHeight;
    public int surfaceWidth;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    /**
     * Values set by the code: -1 after an error, 0 idle or released, 1 preparing, 2 prepared, 3
     * playing, 5 completed.
     */
    public int currentState;
    public MediaPlayer mediaPlayer;
    /**
     * State the caller asked for; 3 means start as soon as the player and surface allow it, even
     * if that happens later.
     */
    public int targetState;
    /**
     * When true, the surface callbacks do nothing and openVideo neither waits for a surface nor
     * attaches one.
     */
    public boolean onlySound;
    public int videoHeight;
    public int videoWidth;
    public SurfaceHolder surfaceHolder;
    public int bufferPercentage;

    public float playSpeed;
    /**
     * Set by each openVideo so the next setPlaySpeed call applies the speed to the new player even
     * if the value has not changed.
     */
    public boolean speedChangePending;
    public Uri uri;

    public VideoPlayerView2(Context context) {
        super(context);
        currentState = 0;
        targetState = 0;
        surfaceHolder = null;
        mediaPlayer = null;
        playSpeed = 1.0f;
        speedChangePending = false;
        // Pins the surface buffer to the video's pixel size and asks for a new layout, so
        // onMeasure can recompute the aspect ratio; a zero dimension means the size is not known
        // yet and is ignored.
        videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
            public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                if (videoWidth != 0 && videoHeight != 0) {
                    getHolder().setFixedSize(videoWidth, videoHeight);
                    requestLayout();
                }
            }
        };
        internalPreparedListener = new MediaPlayer.OnPreparedListener() {
            public final void onPrepared(MediaPlayer mp) {
                // The state moves to 2 before the seek below, so isInPlaybackState is already true
                // and seekTo goes straight to the player.
                currentState = 2;
                MediaPlayer.OnPreparedListener onPreparedListener = preparedListener;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayer);
                }
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                int seekPosition = seekWhenPrepared;
                if (seekPosition != 0) {
                    seekTo(seekPosition);
                }
                // With a known video size, start here only if the surface already has that size;
                // otherwise surfaceChanged starts playback once the resize arrives. Audio-only
                // streams report zero size and start at once.
                if (videoWidth != 0 && videoHeight != 0) {
                    getHolder().setFixedSize(videoWidth, videoHeight);
                    if (surfaceWidth == videoWidth && surfaceHeight == videoHeight && targetState == 3) {
                        startPlayback();
                    }
                } else if (targetState == 3) {
                    startPlayback();
                }
            }
        };
        internalCompletionListener = new MediaPlayer.OnCompletionListener() {
            public final void onCompletion(MediaPlayer mp) {
                LOGGER.debug("onCompletion.");
                // Both states are set to 5 so that a new surfaceChanged does not restart playback.
                currentState = 5;
                targetState = 5;
                if (completionListener != null) {
                    completionListener.onCompletion(mediaPlayer);
                }
            }
        };
        internalInfoListener = new MediaPlayer.OnInfoListener() {
            public final boolean onInfo(MediaPlayer mp, int arg1, int arg2) {
                LOGGER.debug("onInfo. arg1: " + arg1 + ", arg2: " + arg2);
                if (infoListener != null) {
                    infoListener.onInfo(mp, arg1, arg2);
                }
                // Returning true marks the info event as handled.
                return true;
            }
        };
        internalErrorListener = new MediaPlayer.OnErrorListener() {
            public final boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
                LOGGER.error(LogUtil.concat("==> onError, framework_err: ", framework_err, ", impl_err: ", impl_err), null);
                // The error state also clears the target, so neither prepare nor a surface change
                // starts playback later. Returning true stops MediaPlayer from going on to call
                // the completion listener.
                currentState = -1;
                targetState = -1;
                if (errorListener != null) {
                    errorListener.onError(mediaPlayer, framework_err, impl_err);
                }
                return true;
            }
        };
        bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
            public final void onBufferingUpdate(MediaPlayer mediaPlayer, int percentage) {
                LOGGER.debug("onBufferingUpdate, percentage: " + percentage);
                bufferPercentage = percentage;
            }
        };

        SurfaceHolder.Callback surfaceChange = new SurfaceHolder.Callback() {
            public final void surfaceChanged(@NonNull SurfaceHolder surfaceholder, int format, int width, int height) {
                if (onlySound) {
                    return;
                }
                surfaceWidth = width;
                surfaceHeight = height;
                // Mirrors the check in onPrepared: playback starts only when play is requested and
                // the surface now matches the video. Before preparation videoWidth is usually 0,
                // so the sizes do not match and onPrepared starts instead.
                boolean targetPlaying = targetState == 3;
                boolean sizeMatches;
                if (videoWidth == width && videoHeight == height) {
                    sizeMatches = true;
                } else {
                    sizeMatches = false;
                }
                if (mediaPlayer != null && targetPlaying && sizeMatches) {
                    if (seekWhenPrepared != 0) {
                        seekTo(seekWhenPrepared);
                    }
                    startPlayback();
                }
            }

            public final void surfaceCreated(@NonNull SurfaceHolder surfaceholder) {
                if (onlySound) {
                    return;
                }
                surfaceHolder = surfaceholder;
                // A new surface means a new player, because the previous one was released when the
                // old surface was destroyed.
                openVideo();
            }

            public final void surfaceDestroyed(@NonNull SurfaceHolder surfaceholder) {
                if (onlySound) {
                    return;
                }
                LOGGER.debug("==> surfaceDestroyed");
                surfaceHolder = null;
                // true also clears the target state, so a later surface does not resume playback
                // by itself.
                release(true);
            }
        };
        appContext = context.getApplicationContext();
        videoWidth = 0;
        videoHeight = 0;
        getHolder().addCallback(surfaceChange);
        getHolder().setType(3); // SURFACE_TYPE_PUSH_BUFFERS
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = 0;
        targetState = 0;
    }

    public final MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    public final MediaPlayer.OnCompletionListener internalCompletionListener;
    public final MediaPlayer.OnPreparedListener internalPreparedListener;
    public final MediaPlayer.OnInfoListener internalInfoListener;
    public final MediaPlayer.OnErrorListener internalErrorListener;
    /**
     * Prepares asynchronously and returns without doing anything if there is no source, or if
     * video output is wanted but there is no surface yet; surfaceCreated calls it again later. On
     * an IOException or IllegalArgumentException it reports the failure through the internal error
     * listener, which sets both states to -1.
     */
    public final void openVideo() {
        MediaPlayer.OnErrorListener errorhandler = internalErrorListener;
        if ((uri == null && mediaDataSource == null) || (!onlySound && surfaceHolder == null)) {
            return;
        }
        // false keeps the target state, so a play request made before reopening still holds for
        // the new player.
        release(false);
        // The audio focus request below uses stream type 3 (AudioManager.STREAM_MUSIC) and
        // duration 1 (AUDIOFOCUS_GAIN), with no focus-change listener.
        speedChangePending = true;
        ((AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, 3, 1);
        try {
            mediaPlayer = new MediaPlayer();
            // Reusing one session id keeps audio effects attached to that session across reopens.
            if (audioSessionId != 0) {
                mediaPlayer.setAudioSessionId(audioSessionId);
            } else {
                audioSessionId = mediaPlayer.getAudioSessionId();
            }
            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(errorhandler);
            mediaPlayer.setOnInfoListener(internalInfoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            bufferPercentage = 0;
            if (uri != null) {
                mediaPlayer.setDataSource(appContext, uri);
            } else {
                if (mediaDataSource == null) {
                    throw new IllegalStateException("Should not use MediaDataSource in pre 6.0!");
                }
                mediaPlayer.setDataSource(mediaDataSource);
            }
            if (!onlySound) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException | IllegalArgumentException exception) {
            if (uri != null) {
                LOGGER.error("Unable to open content: " + uri, exception);
            } else {
                LOGGER.error("Unable to open", exception);
            }
            currentState = -1;
            targetState = -1;
            // The framework error code 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN, with extra 0.
            errorhandler.onError(mediaPlayer, 1, 0);
        }
    }

    public final MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;

    /**
     * Outside the playback states the position is only stored, and the stored value is used when
     * the player is ready.
     */
    public final void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return VideoView.class.getName();
    }

    /**
     * With no session yet, a temporary player is created just to obtain an id and then released;
     * openVideo then passes that id to its player.
     */
    public int getAudioSessionId() {
        if (audioSessionId == 0) {
            MediaPlayer mediaplayer = new MediaPlayer();
            audioSessionId = mediaplayer.getAudioSessionId();
            mediaplayer.release();
        }
        return audioSessionId;
    }

    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * -1 signals an unknown duration until the player has been prepared.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        } else {
            return -1;
        }
    }

    /**
     * The target is set even if the player is not ready, so onPrepared or surfaceChanged starts
     * playback later. The speed is applied again after start, because each new player begins at
     * normal speed.
     */
    public final void startPlayback() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setPlaySpeed(playSpeed);
            currentState = 3;
        }
        targetState = 3;
    }

    /**
     * True for states 2, 3 and 5, or any other value except -1, 0 and 1, while a player exists.
     */
    public final boolean isInPlaybackState() {
        boolean inPlaybackState;
        if (mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1) {
            inPlaybackState = true;
        } else {
            inPlaybackState = false;
        }
        return inPlaybackState;
    }

    /**
     * Letterboxes the video into the space on offer. 1073741824 is MeasureSpec.EXACTLY and
     * 0x80000000 is AT_MOST. For example, a 1920x1080 video in an exact 1000x1000 box gives
     * 1920*1000 > 1000*1080, so the height becomes 1080*1000/1920 = 562 and the width stays 1000.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                if (videoWidth * height < width * videoHeight) {
                    width = videoWidth * height / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = videoHeight * width / videoWidth;
                }
            } else if (widthMode == 1073741824) {
                int scaledHeight = videoHeight * width / videoWidth;
                // AT_MOST caps the scaled height, while UNSPECIFIED accepts it as it is; if it
                // would overflow, the full available height is kept.
                if (heightMode != 0x80000000 || scaledHeight <= height) {
                    height = scaledHeight;
                }
            } else if (heightMode == 1073741824) {
                int scaledWidth = videoWidth * height / videoHeight;
                if (widthMode != 0x80000000 || scaledWidth <= width) {
                    width = scaledWidth;
                }
            } else {
                int scaledWidth;
                // With neither side exact, the video keeps its own size, shrunk first to fit an
                // AT_MOST height and then to fit an AT_MOST width.
                if (heightMode == 0x80000000 && videoHeight > height) {
                    scaledWidth = height * videoWidth / videoHeight;
                } else {
                    scaledWidth = videoWidth;
                    height = videoHeight;
                }
                if (widthMode == 0x80000000 && scaledWidth > width) {
                    height = videoHeight * width / videoWidth;
                } else {
                    width = scaledWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setOnCompletionListener(android.media.MediaPlayer.OnCompletionListener onCompletionListener) {
        completionListener = onCompletionListener;
    }

    public void setOnErrorListener(android.media.MediaPlayer.OnErrorListener onErrorListener) {
        errorListener = onErrorListener;
    }

    public void setOnInfoListener(android.media.MediaPlayer.OnInfoListener onInfoListener) {
        infoListener = onInfoListener;
    }

    public void setOnPreparedListener(android.media.MediaPlayer.OnPreparedListener onPreparedListener) {
        preparedListener = onPreparedListener;
    }

    /**
     * Read by openVideo and the surface callbacks, so it must be set before a source is given.
     */
    public void setOnlySound(boolean onlySound) {
        this.onlySound = onlySound;
    }

    /**
     * Without a player in a playback state the speed is only stored; startPlayback applies it
     * later. Exceptions from the player are logged and the stored speed is kept.
     */
    @RequiresApi(api = 23)
    public void setPlaySpeed(float speed) {
        if (!speedChangePending && playSpeed == speed) {
            LOGGER.debug("Already this play speed. Cancel set. PlaySpeed:" + playSpeed);
            return;
        }
        LOGGER.debug("Set play speed, playSpeed: " + speed);
        playSpeed = speed;
        // The pending flag is cleared only once the speed reaches a live player.
        if (mediaPlayer != null && isInPlaybackState()) {
            speedChangePending = false;
            try {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                mediaPlayer.setPlaybackParams(playbackParams.setSpeed(playSpeed));
                LOGGER.debug("Set play speed success, play speed: " + playSpeed);
            } catch (IllegalStateException | IllegalArgumentException | SecurityException exception) {
                LOGGER.error(null, exception);
            }
        }
    }

    @RequiresApi(api = 23)
    public void setVideoDataSource(MediaDataSource datasource) {
        uri = null;
        mediaDataSource = datasource;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /**
     * Clears any MediaDataSource, so openVideo reads from the Uri.
     */
    public void setVideoURI(Uri uriVal) {
        uri = uriVal;
        mediaDataSource = null;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Does nothing if no player exists, so calling it twice is harmless. Audio focus is given up
     * only when a player was actually released.
     */
    public final void release(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (cleartargetstate) {
                targetState = 0;
            }
            ((AudioManager)appContext.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
    }
}
