/*
 * Implements PlayerControl for playback on a cast device by forwarding commands through the shared
 * EventSource singleton. Most commands first check that EventSource has a current device and throw
 * IllegalStateException otherwise, so the playing device must be set before they are called.
 * Results come back through callbacks that are either stored on EventSource fields (seekListener,
 * positionCallback, durationCallback) or passed to a task, and every task runs through
 * EventSource.runInBackground. Locally the controller caches the last seek target in position and
 * keeps the seeking and playing flags. pause, seekTo(int) and setPlaySpeed do nothing, and
 * isPlaying always returns true.
 */
package com.welvelix.thvideoplayer;

import adprovider.BannerAdProvider;

import app.text.StringBuilderFactory;

import app.dlna.EventSource;
import app.dlna.PlayTask;
import app.dlna.PositionTask;
import app.dlna.DurationTask;
import app.dlna.PauseTask;
import app.dlna.ValidateUriTask;
import app.dlna.TransportStateTask;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.applovin.impl.YoILzWuB_2;

import fileexplorer.filemanager.ds.R;

import admob.AdmobCallback;
import admob.AdmobRequest;

import app.core.Logger2;

import app.player.PlayUriTask;
import app.player.PlayerControl;
import app.player.PlayerListener;
import app.player.StateListener;
import app.player.ToggleListener;

import app.manager.listener.MultiTaskListener;


public final class RemotePlayController implements PlayerControl {

    public static final Logger2 LOG = new Logger2(Logger2.xorDecode(""));

    public final Context appContext;
    public final VideoRemotePlayView remotePlayView;
    public final EventSource player;
    public final Handler handler;
    /**
     * Gets onStopped from show when no cast device is set; it may be null.
     */
    public PlayerListener callback;

    /**
     * The last seek target. resume starts playback from it, and setMediaCallback reports it while
     * seeking is true.
     */
    public int position;
    /** The duration the renderer last reported, and the last one above zero. */
    public int duration;
    public int validDuration;
    /** A stop the controller itself made before playing something else, not the end of playback. */
    public boolean tempStopForPlay;
    /** Position updates received since the last stop, and the last position they reported. */
    public int pendingUpdates;
    public int lastUpdatedPosition;
    /**
     * Set by seekTo. While it is true, setMediaCallback answers from position without querying the
     * device.
     */
    public boolean seeking = false;
    /**
     * Set by setDataSource before EventSource initialization finishes.
     */
    public boolean playing = false;
    public int playState;
    public int playMode;

    public RemotePlayController(Context context, VideoRemotePlayView remotePlayView) {
        this.appContext = context.getApplicationContext();
        this.remotePlayView = remotePlayView;

        player = EventSource.getInstance();

        handler = new Handler();
        remotePlayView.setActionListener(new androidx.core.view.nvJULBLc_2(this, 29));
    }

    @Override
    public final void removeStateListener(ToggleListener stopHandler) {
        // Re-initializes the shared EventSource with the application context. The completion goes
        // to an AdmobRequest that holds this controller and stopHandler.
        EventSource.getInstance().initialize(appContext, new AdmobRequest(6, this, stopHandler));
    }

    @Override
    public final void getThumbnail(int i, ToggleListener listener) {
        // The int argument is handled as a seek time and passed on to seekTo.
        seekTo(i, listener);
    }

    public final void seekTo(int time, ToggleListener listener) {
        String startTimeString = StringBuilderFactory.create("seekTo:", time, ", ")
                .append(EventSource.formatTime(time))
                .toString();
        LOG.warn(startTimeString, null);
        // position and seeking are updated before the device check below, so they change even when
        // that check throws.
        position = time;
        seeking = true;
        EventSource eventSource = EventSource.getInstance();
        YoILzWuB_2 seekCallback = new YoILzWuB_2(6, this, listener);
        // The check runs before seekListener is replaced, so when it throws, the previous seek
        // listener stays in place.
        if (eventSource.currentDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        eventSource.seekListener = seekCallback;
        String timeString = EventSource.formatTime(time);
        // The device receives the time as the string from EventSource.formatTime, not as the raw
        // int.
        EventSource.runInBackground(new ValidateUriTask(eventSource, timeString));
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume(ToggleListener playbackEventWraper) {
        EventSource eventSource = EventSource.getInstance();
        // Playback resumes from the cached seek position, widened to long for PlayTask.
        long startPosition = position;
        androidx.privacysandbox.ads.adservices.java.internal.nvJULBLc_2 playCallback =
                new androidx.privacysandbox.ads.adservices.java.internal.nvJULBLc_2(6, this, playbackEventWraper);
        if (eventSource.currentDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        EventSource.runInBackground(new PlayTask(eventSource, playCallback, startPosition));
    }

    @Override
    public final void seekTo(int i) {
    }

    @Override
    public final void setDataSource(Uri uri, ToggleListener listener) {
        // A null uri is logged as the text "null" and is still passed on to PlayUriTask.
        String uriString = uri != null ? uri.toString() : "null";
        String beginPlayString = "Begin play video: " + uriString;
        LOG.warn(beginPlayString, null);
        playing = true;
        EventSource.getInstance().initialize(appContext, new PlayUriTask(this, uri, listener));
    }

    @Override
    public final void setMediaCallback(StateListener mediaCallback) {
        if (seeking) {
            // While seeking, report the sought position instead of querying the device
            mediaCallback.onStateChanged(position, true);
            return;
        }
        EventSource eventSource = EventSource.getInstance();
        // EventSource has a single positionCallback field, so when position queries overlap, only
        // the latest listener stays stored there.
        MultiTaskListener positionListener = new MultiTaskListener(10, this, mediaCallback);
        if (eventSource.currentDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        eventSource.positionCallback = positionListener;
        EventSource.runInBackground(new PositionTask(eventSource));
    }

    @Override
    public final boolean isPlaying() {
        // Always returns true, whatever the playing flag holds.
        return true;
    }

    @Override
    public final void setPlayerState(StateListener dispatcher) {
        EventSource eventSource = EventSource.getInstance();
        com.facebook.login.OcRIrQdF_2 stateListener = new com.facebook.login.OcRIrQdF_2(7, this, dispatcher);
        if (eventSource.currentDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        EventSource.runInBackground(new TransportStateTask(eventSource, stateListener));
    }

    @Override
    public final void setPlaySpeed(float speed) {
    }

    @Override
    public final void setPlayCallback(StateListener provider) {
        EventSource eventSource = EventSource.getInstance();
        YoILzWuB_2 stateCallback = new YoILzWuB_2(7, this, provider);
        if (eventSource.currentDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        // The duration result goes to the stored durationCallback, replacing any earlier one.
        eventSource.durationCallback = stateCallback;
        EventSource.runInBackground(new DurationTask(eventSource));
    }

    @Override
    public final void addStateListener(StateListener stopHandler) {
        // Reports 0 and false at once without contacting the device.
        stopHandler.onStateChanged(0, false);
    }

    @Override
    public final void show() {
        // With a device set, the view is shown and labelled with that device's name.
        EventSource.DeviceHolder playingCastDevice = EventSource.getInstance().currentDevice;
        if (playingCastDevice != null) {
            remotePlayView.setVisibility(View.VISIBLE);
            String playingDeviceName = playingCastDevice.device.getName();
            String remotePlayString = remotePlayView.context.getString(R.string.remote_play_on, playingDeviceName);
            remotePlayView.deviceNameText.setText(remotePlayString);
        } else {
            // Without a device the view's visibility is left unchanged, and the listener, if set,
            // is told playback stopped.
            LOG.warn("No cast device, cancel show remote video player", null);
            PlayerListener playerListener = this.callback;
            if (playerListener != null) {
                playerListener.onStopped();
            }
        }
    }

    @Override
    public final void hide() {
        // Only hides the view and sends nothing to the device.
        remotePlayView.setVisibility(View.GONE);
    }

    @Override
    public final void setErrorListener(ToggleListener pauseHandler) {
        // Queues a pause on the device and then a position query whose result goes to a
        // BannerAdProvider holding this controller. Each step checks the device separately, so a
        // failed second check leaves the pause already queued.
        EventSource eventSource = EventSource.getInstance();
        AdmobCallback stateCallback = new AdmobCallback(10, this, pauseHandler);
        if (eventSource.currentDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        EventSource.runInBackground(new PauseTask(eventSource, stateCallback));
        EventSource positionSource = EventSource.getInstance();
        BannerAdProvider positionListener = new BannerAdProvider(this, 28);
        if (positionSource.currentDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        positionSource.positionCallback = positionListener;
        EventSource.runInBackground(new PositionTask(positionSource));
    }
}
