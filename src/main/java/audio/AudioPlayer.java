/*
 * Singleton player keeping a playlist, an index into it and one MediaPlayer that is rebuilt for
 * every item. prepare releases the old player, drops to idle and loads the current item
 * asynchronously. The prepared, completion and error callbacks hold this player, and next,
 * previous, resume and pause move between items and states. Every state change goes through
 * setState, which flips pendingState, restarts the position timer and service, and tells both
 * listener lists. No field is guarded by a lock; only the listener lists are copy-on-write.
 */
package audio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.core.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide audio player: one playlist played through android.media.MediaPlayer. Playing
 * starts the foreground service named by serviceClass, which shows the notification.
 */
public final class AudioPlayer {

    public static final Logger2 logger = new Logger2("AudioPlayer");

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built player to
     * other threads.
     */
    public static volatile AudioPlayer instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Random random = new Random();

    /** The service started while something plays; set by the application. */
    public Class<? extends Service> serviceClass;

    public MediaPlayer mediaPlayer;
    public final ArrayList<AudioItem> playlist = new ArrayList<>();
    /** Indexes still to be played in shuffle mode. */
    public final ArrayList<Integer> shuffleOrder = new ArrayList<>();
    /**
     * Index into playlist; getCurrentItem treats anything outside 0 to size - 1 as no item.
     */
    public int currentIndex;
    public RepeatMode repeatMode = RepeatMode.LoopAll;

    /**
     * Copy-on-write, so a listener may add or remove listeners while setState or setRepeatMode
     * loops over them.
     */
    public final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    public final List<ProgressListener> seekListeners = new CopyOnWriteArrayList<>();
    public final List<Listener> stateListeners = new CopyOnWriteArrayList<>();

    public final BasePlayerState idleState = new BasePlayerState(PlayerStatus.Idle, null);
    public final BasePlayerState readyState = new BasePlayerState(PlayerStatus.ReadyToPlay,
            (listener, item) -> listener.onPrepared(item));
    public final BasePlayerState playingState = new BasePlayerState(PlayerStatus.Playing,
            (listener, item) -> listener.onStarted(item));
    public final BasePlayerState pausedState = new BasePlayerState(PlayerStatus.Paused,
            (listener, item) -> listener.onPaused(item));
    /**
     * Shares the Idle status with idleState but is its own object, so identity checks tell the two
     * apart and only this one fires onError.
     */
    public final BasePlayerState errorState = new BasePlayerState(PlayerStatus.Idle,
            (listener, item) -> listener.onError(item));
    public BasePlayerState currentState = idleState;
    /** The state the play button moves to from the current one. */
    public BasePlayerState pendingState = playingState;
    /** Reports the playing position to seekListeners while playing. */
    public Timer positionTimer;

    private AudioPlayer(Context context) {
        // Only the application context is kept, so the singleton holds no activity or service that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context wins; later calls get the same player whatever they pass.
     */
    public static AudioPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    instance = new AudioPlayer(context);
                }
            }
        }
        return instance;
    }

    public AudioItem getCurrentItem() {
        if (currentIndex < 0 || currentIndex >= playlist.size()) {
            return null;
        }
        return playlist.get(currentIndex);
    }

    /** Replaces the playlist and prepares the item at currentIndex. */
    public void setPlaylist(List<AudioItem> items, boolean autoPlay) {
        playlist.clear();
        playlist.addAll(items);
        // Pending shuffle indexes referred to the old list, so they are dropped.
        shuffleOrder.clear();
        // An index that still fits is kept: with a new list of 5, index 3 stays 3 and index 7
        // falls back to 0.
        if (currentIndex >= playlist.size()) {
            currentIndex = 0;
        }
        prepare(autoPlay);
    }

    /**
     * Prepares the current item in a new MediaPlayer; PreparedListener starts it when autoPlay
     * is set.
     */
    public void prepare(boolean autoPlay) {
        // Only one MediaPlayer exists at a time; the old one is released before the next is built.
        releaseMediaPlayer();
        setState(idleState);
        AudioItem item = getCurrentItem();
        if (item == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // Stored before setDataSource, so if that throws, the failed player is still released by
        // the next prepare or stop.
        mediaPlayer = player;
        player.setOnPreparedListener(new PreparedListener(this, autoPlay));
        player.setOnCompletionListener(new CompletionListener(this, item));
        player.setOnErrorListener(new ErrorListener(this));
        try {
            player.setDataSource(context, item.uri);
            // Returns at once; the player stays idle until the prepared callback fires.
            player.prepareAsync();
        } catch (Exception e) {
            logger.error("Fail to prepare " + item.uri, e);
            setState(errorState);
        }
    }

    /** Plays the item at currentIndex from its start. */
    public void start(boolean autoPlay) {
        prepare(autoPlay);
    }

    public void resume() {
        // Only paused or ready players have something prepared to start; in idle or error this
        // call does nothing.
        if (mediaPlayer != null && (currentState == pausedState || currentState == readyState)) {
            mediaPlayer.start();
            setState(playingState);
        }
    }

    public void pause() {
        if (mediaPlayer != null && currentState == playingState) {
            mediaPlayer.pause();
            setState(pausedState);
        }
    }

    public void playOrPause() {
        if (currentState == playingState) {
            pause();
        } else {
            resume();
        }
    }

    public void next() {
        if (playlist.isEmpty()) {
            return;
        }
        // Outside Shuffle the index wraps, e.g. with 4 items index 3 goes to 0; LoopSingle also
        // advances, as only Shuffle is tested.
        currentIndex = repeatMode == RepeatMode.Shuffle ? randomIndex()
                : (currentIndex + 1) % playlist.size();
        prepare(true);
    }

    public void previous() {
        if (playlist.isEmpty()) {
            return;
        }
        // Adding the size keeps the result non-negative: with 4 items index 0 gives (0 - 1 + 4) %
        // 4 = 3.
        currentIndex = repeatMode == RepeatMode.Shuffle ? randomIndex()
                : (currentIndex - 1 + playlist.size()) % playlist.size();
        prepare(true);
    }

    public void setRepeatMode(RepeatMode mode) {
        repeatMode = mode;
        shuffleOrder.clear();
        for (PlayerListener listener : listeners) {
            listener.onRepeatModeChanged(mode);
        }
    }

    /** The loop-mode button: LoopAll, then LoopSingle, then Shuffle, then LoopAll again. */
    public void nextRepeatMode() {
        RepeatMode[] modes = RepeatMode.values();
        // Follows the enum's declaration order, so a constant added to RepeatMode joins the cycle.
        setRepeatMode(modes[(repeatMode.ordinal() + 1) % modes.length]);
    }

    /** Stops playback and the service; the playlist is kept. */
    public void stop() {
        releaseMediaPlayer();
        setState(idleState);
        if (serviceClass != null) {
            context.stopService(new Intent(context, serviceClass));
        }
    }

    /** Stops and forgets the playlist. */
    public void reset() {
        stop();
        playlist.clear();
        shuffleOrder.clear();
        currentIndex = 0;
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Picks each index once in random order, then starts a new round. */
    public int randomIndex() {
        if (shuffleOrder.isEmpty()) {
            for (int i = 0; i < playlist.size(); i++) {
                // The playing index is left out so a round does not open by repeating it, unless
                // it is the only item. With 3 items and index 1 the round is 0 and 2 in random
                // order; with 1 item it is just 0.
                if (i != currentIndex || playlist.size() == 1) {
                    shuffleOrder.add(i);
                }
            }
            Collections.shuffle(shuffleOrder, random);
        }
        // Taken from the front, so each call shrinks the round by one until it is rebuilt.
        return shuffleOrder.remove(0);
    }

    /**
     * Enters a state: the playing state starts the service and the once-a-second position timer
     * (any other state stops it), and every listener hears of the change with the current item.
     */
    public void setState(BasePlayerState state) {
        currentState = state;
        // Playing makes the button pause; every other state, error included, makes it play.
        pendingState = state == playingState ? pausedState : playingState;
        // Cancelled on every change, playing to playing included, so at most one timer runs.
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
        if (state == playingState) {
            startService();
            positionTimer = new Timer();
            // First report at once, then every 1000 ms, on the Timer's own thread, not the main
            // looper.
            positionTimer.schedule(new PositionTimerTask(this), 0, 1000);
        }
        for (Listener listener : stateListeners) {
            listener.onStateChanged(state);
        }
        // idleState has no event, so entering it reaches only the state listeners.
        if (state.event != null) {
            // Read once after the state is set, so every listener gets the same item, null when
            // the playlist is empty.
            AudioItem item = getCurrentItem();
            for (PlayerListener listener : listeners) {
                state.event.dispatch(listener, item);
            }
        }
    }

    public void startService() {
        if (serviceClass == null) {
            return;
        }
        Intent intent = new Intent(context, serviceClass);
        // From Android 8 (API 26) a background app must use startForegroundService, and the
        // service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public enum RepeatMode {
        LoopAll, LoopSingle, Shuffle
    }

    public enum PlayerStatus {
        Idle, ReadyToPlay, Playing, Paused
    }

    /** One state of the player, with the event its listeners hear on entering it. */
    public static class BasePlayerState {
        public final PlayerStatus state;
        public final Event event;

        public BasePlayerState(PlayerStatus state, Event event) {
            this.state = state;
            this.event = event;
        }
    }

    /** A player event handed to each listener with the current item. */
    public interface Event {
        void dispatch(PlayerListener listener, AudioItem item);
    }

    public interface PlayerListener {
        void onPrepared(AudioItem item);

        void onStarted(AudioItem item);

        void onPaused(AudioItem item);

        void onCompleted(AudioItem item);

        void onRepeatModeChanged(RepeatMode mode);

        void onError(AudioItem item);
    }

    /** Told of every state change, for screens that only show whether something plays. */
    public interface Listener {
        void onStateChanged(BasePlayerState state);
    }

    public interface ProgressListener {
        void onProgressChanged(int progress, AudioItem item);
    }

    /** Called on a worker thread with the artwork for the notification, or null. */
    public interface ArtworkCallback {
        void onArtworkLoaded(Bitmap artwork);
    }
}
