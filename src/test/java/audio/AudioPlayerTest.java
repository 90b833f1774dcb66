/*
 * Drives the AudioPlayer singleton on Robolectric's ShadowMediaPlayer. Each track is a small file
 * whose URI is registered with a fake duration. A listener appends every callback to events, so
 * the tests can check the order of prepare, start, pause, complete and error. Preparation and
 * completion are posted to the main looper, so the tests idle it, or advance its clock past a
 * track's length, before asserting. Teardown drops the singleton, so each test builds a fresh
 * player holding only its own listener.
 */
package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        // Without this, getInstance would return the previous test's player, still holding its
        // listener and state, and events from both tests would mix.
        AudioPlayer.instance = null;
    }

    private AudioItem track(String name, int duration) throws Exception {
        // A real file under the app's external files folder backs the URI.
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {'I', 'D', '3', 3, 0});
        }
        Uri uri = Uri.fromFile(file);
        // ShadowMediaPlayer looks up this data source when the player sets it, reporting the given
        // duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        // The title is the file name, which is what the event strings show.
        return new AudioItem(uri, name, "artist", duration);
    }

    private AudioPlayer player() {
        AudioPlayer player = AudioPlayer.getInstance(app);
        // Every callback becomes a string in events; onError prints the whole item, so only its
        // prefix is checked.
        player.listeners.add(new AudioPlayer.PlayerListener() {
            public void onPrepared(AudioItem item) { events.add("prepared " + item.title); }
            public void onStarted(AudioItem item) { events.add("started " + item.title); }
            public void onPaused(AudioItem item) { events.add("paused " + item.title); }
            public void onCompleted(AudioItem item) { events.add("completed " + item.title); }
            public void onRepeatModeChanged(AudioPlayer.RepeatMode mode) { events.add("mode " + mode); }
            public void onError(AudioItem item) { events.add("error " + item); }
        });
        return player;
    }

    @Test
    public void playsPausesAndMovesToTheNextOfTwoFiles() throws Exception {
        AudioPlayer player = player();
        // With true the player starts the first track once it is prepared, as the Playing state
        // below shows.
        player.setPlaylist(Arrays.asList(track("one.mp3", 3000), track("two.mp3", 4000)), true);
        // Prepare and start finish only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioPlayer.PlayerStatus.Playing, player.currentState.state);
        assertEquals(true, player.mediaPlayer.isPlaying());

        // playOrPause toggles: it pauses now and resumes on the second call, and each change is
        // reported to the listener.
        player.playOrPause();
        assertEquals(AudioPlayer.PlayerStatus.Paused, player.currentState.state);
        player.playOrPause();
        assertEquals(true, player.mediaPlayer.isPlaying());

        // next moves to index 1 and prepares the second track; its 4000 ms duration confirms the
        // new source.
        player.next();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.currentIndex);
        assertEquals(4000, player.mediaPlayer.getDuration());
        // Resuming reports started again but no second prepared for the same track.
        assertEquals(Arrays.asList("prepared one.mp3", "started one.mp3", "paused one.mp3",
                "started one.mp3", "prepared two.mp3", "started two.mp3"), events);
    }

    @Test
    public void playTappedWhileTheNextTrackPreparesStartsItOnceReady() throws Exception {
        AudioPlayer player = player();
        player.setPlaylist(Arrays.asList(track("one.mp3", 3000), track("two.mp3", 4000)), true);
        shadowOf(Looper.getMainLooper()).idle();
        player.playOrPause();
        player.next();
        // EMULATE makes a call in the wrong state report an error instead of being ignored, so a
        // start during preparation would add an error event.
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Tapped while two.mp3 is still preparing, so the player has to wait and start it once it
        // is prepared.
        player.playOrPause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioPlayer.PlayerStatus.Playing, player.currentState.state);
        // There is no started after the pause and no error: the track starts exactly once, after
        // prepared.
        assertEquals(Arrays.asList("prepared one.mp3", "started one.mp3", "paused one.mp3",
                "prepared two.mp3", "started two.mp3"), events);
    }

    @Test
    public void completionFollowsTheRepeatMode() throws Exception {
        AudioPlayer player = player();
        player.setPlaylist(Arrays.asList(track("a.mp3", 1000), track("b.mp3", 1000)), true);
        shadowOf(Looper.getMainLooper()).idle();
        // With 1000 ms tracks, advancing the clock 1100 ms completes the current track each time.
        player.setRepeatMode(AudioPlayer.RepeatMode.LoopSingle);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // LoopSingle replays the same index.
        assertEquals(0, player.currentIndex);

        player.setRepeatMode(AudioPlayer.RepeatMode.LoopAll);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // LoopAll moves to the next index, from 0 to 1.
        assertEquals(1, player.currentIndex);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals("the list wraps to its start", 0, player.currentIndex);

        player.setRepeatMode(AudioPlayer.RepeatMode.Shuffle);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // Shuffle picks any index but the current one, which with two tracks leaves only 1.
        assertEquals("shuffle never repeats the item just played", 1, player.currentIndex);
        // One completion each for LoopSingle and Shuffle and two for LoopAll make 4.
        assertEquals(4, events.stream().filter(e -> e.startsWith("completed")).count());
    }

    @Test
    public void aFileThatFailsReportsAnErrorAndLeavesThePlayerIdle() throws Exception {
        AudioPlayer player = player();
        AudioItem bad = track("bad.mp3", 1000);
        // Setting this source now throws IOException, as an unreadable file would.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, bad.uri),
                new java.io.IOException("unreadable"));
        player.setPlaylist(Arrays.asList(bad), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure leaves the player Idle with a single error event and no prepared or started.
        assertEquals(AudioPlayer.PlayerStatus.Idle, player.currentState.state);
        assertEquals(1, events.size());
        assertEquals(true, events.get(0).startsWith("error"));
        // reset also clears the current item, so getCurrentItem returns null.
        player.reset();
        assertNull(player.getCurrentItem());
    }
}
