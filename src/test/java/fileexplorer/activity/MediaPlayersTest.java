/*
 * Tests the audio and video players as MainActivity starts them. Helpers write small files whose
 * duration and title are registered with Robolectric's media shadows, start MainActivity with
 * all-files access granted, and return the activity it launches. Each test builds the player
 * activity from that intent and checks playback state, labels, the playlist and the speed.
 * ShadowSpeedMediaPlayer stores the playback parameters that were set, so the chosen speed can be
 * read back. After each test, tearDown nulls the static AudioPlayer instance.
 */
package fileexplorer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import audio.AudioPlayer;

import app.explorer.network.FileBrowserTest;
import app.player.PlaybackController;
import app.player.PlaybackState;
import app.player.VideoPlayerView2;

import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;
import fileexplorer.service.AudioPlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The audio and video players as a viewer alias opens them: launcher → MainActivity → player. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AudioPlayer.instance = null;
    }

    /**
     * Ten rounds of one simulated second plus 50 ms of real sleep: ten seconds of looper time and
     * at least half a second of wall time, so work posted from other threads arrives.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * duration is in milliseconds; the shadows return it for this file's DataSource regardless of
     * what bytes are on disk.
     */
    Uri media(String name, int duration) throws Exception {
        File file = new File(app.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Five header bytes are enough for the file to exist; playback data comes from the
            // registered MediaInfo.
            out.write(new byte[] {'I', 'D', '3', 3, 0});
        }
        Uri uri = Uri.fromFile(file);
        DataSource source = DataSource.toDataSource(app, uri);
        // The second MediaInfo argument is the preparation delay, 0 here.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 0));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, "Morning");
        return uri;
    }

    MainActivity startMain(Intent intent) throws Exception {
        // Maps this uid to the package and allows the manage-external-storage op, which grants
        // all-files access for the start-up below.
        int uid = android.os.Process.myUid();
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).create().start()
                .postCreate(null).resume().get();
        idle();
        return activity;
    }

    /** What the launcher hands MainActivity when it was started through one of its viewer aliases. */
    Intent fromAlias(String alias, Uri data) throws Exception {
        // "originalComponent" names the alias, built as the package name plus the given suffix
        // such as ".alias.LandingForAudioPlayerActivity".
        Intent main = new Intent(app, MainActivity.class).setAction(Intent.ACTION_VIEW).setData(data)
                .putExtra("originalComponent", new ComponentName(app, app.getPackageName() + alias));
        return shadowOf(startMain(main)).getNextStartedActivity();
    }

    @Test
    public void audioAliasPlaysTheFileWithItsServiceAndTitle() throws Exception {
        // Start-up started the keep-alive service: this test looks at the services it starts itself.
        shadowOf(app).clearStartedServices();
        // 3000 ms is three seconds, shown below as "00:03".
        Uri song = media("song.mp3", 3000);
        Intent player = fromAlias(".alias.LandingForAudioPlayerActivity", song);
        assertEquals(AudioPlayerActivity.class.getName(), player.getComponent().getClassName());

        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class, player)
                .create().start().postCreate(null).resume().get();
        idle();
        AudioPlayer audio = activity.audioPlayer;
        assertEquals(AudioPlayer.PlayerStatus.Playing, audio.currentState.state);
        assertEquals(song, audio.getCurrentItem().uri);
        assertEquals("Morning", audio.getCurrentItem().title);
        assertEquals("00:03", ((TextView) activity.findViewById(R.id.tv_audio_duration)).getText().toString());
        // The play list stays down, off the controls, until its button is tapped.
        assertEquals(View.GONE, activity.bottomSheet.getVisibility());
        // The start-up services were cleared at the top of the test, so the next one must have
        // been started by playback.
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("playing starts the background service", service);
        assertEquals(AudioPlayerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void audioWithoutTagsFromTheAudioListIsNamedByItsFileAndShowsItsPosition() throws Exception {
        // The file holds only "RIFF" and no title is registered, so the player shows the file
        // name.
        File file = FileBrowserTest.write("Music/d-broken.wav", "RIFF");
        // The document id is "file:" followed by the absolute path, under the media documents
        // authority.
        Uri document = DocumentsContract.buildDocumentUri("fileexplorer.filemanager.ds.media.documents",
                "file:" + file.getAbsolutePath());
        // The shadows are keyed by the document URI, since that is the URI the player opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, document), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, document),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        MainActivity main = FileBrowserTest.start();
        main.openRoot(MainApplication.getInstance().fileOperations.findRoot("fileexplorer.filemanager.ds.media.documents",
                "audio_root"), true);
        FileBrowserTest.idle();
        FileBrowserTest.row(main, "d-broken.wav").performClick();
        AudioPlayerActivity activity = Robolectric.buildActivity(AudioPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).create().start().postCreate(null).resume().get();
        idle();
        assertEquals(AudioPlayer.PlayerStatus.Playing, activity.audioPlayer.currentState.state);
        assertEquals("d-broken.wav", activity.titleBar.titleView.getText().toString());

        // The position timer ticks each second of real time; the label shows where playback is.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        int position = activity.audioPlayer.mediaPlayer.getCurrentPosition();
        assertTrue(position >= 1500);
        assertEquals(AudioPlayerActivity.formatTime(position),
                ((TextView) activity.findViewById(R.id.tv_audio_position)).getText().toString());
        // The seek bar's progress is in the same milliseconds as the player position.
        assertEquals(position, ((SeekBar) activity.findViewById(R.id.sb_progress)).getProgress());
    }

    static DocumentInfo video(Uri uri, String name) {
        DocumentInfo doc = new DocumentInfo();
        doc.displayName = name;
        doc.mimeType = "video/mp4";
        doc.derivedUri = uri;
        return doc;
    }

    /** Robolectric's media player keeps no playback parameters; a device's keeps the speed set. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts with a default PlaybackParams until the player sets one.
         */
        PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
        }
    }

    @Test
    @Config(shadows = ShadowSpeedMediaPlayer.class)
    public void videoOpenedFromTheFileListPlaysItsFolderAsAPlaylist() throws Exception {
        Uri first = media("first.mp4", 5000);
        Uri second = media("second.mp4", 6000);
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        // The first argument, 1, picks second.mp4, which matches videoIndex 1 checked below.
        main.showItemMenu(1, Arrays.asList(video(first, "first.mp4"), video(second, "second.mp4")));
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());

        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, player)
                .create().start().postCreate(null).resume().get();
        // The display gives the video view its surface, which the player waits for.
        ViewGroup container = activity.findViewById(R.id.rl_video_view);
        // The surface is created by hand through the fake holder; the callback list is copied
        // first so that callbacks which add or remove listeners do not change the list being
        // iterated.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) container.getChildAt(0)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        idle();
        PlaybackController controller = activity.videoController;
        assertEquals(1, controller.videoIndex);
        assertEquals(PlaybackState.Playing, controller.playState);
        // The first video shows the slide tip in words.
        TextView tip = (TextView) ((ViewGroup) activity.slideTipView).getChildAt(0);
        // A visible tip with no "%" in it shows the first video's wording.
        assertTrue(activity.slideTipView.getVisibility() == View.VISIBLE && !tip.getText().toString().contains("%"));
        // Going back from index 1 plays index 0.
        controller.progressListener.onPreviousClicked();
        idle();
        assertEquals(0, controller.videoIndex);
        assertEquals(PlaybackState.Playing, controller.playState);
        // The bars start hidden; a tap on the video brings them back.
        assertEquals(View.GONE, activity.titleBar.getVisibility());
        activity.findViewById(R.id.view_video_cover).performClick();
        assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
        // The play speed button lists the speeds by their labels; the one chosen plays.
        activity.titleBar.menuContainer.getChildAt(0).performClick();
        ViewGroup speeds = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popup_view_container);
        assertEquals("0.5x", ((TextView) speeds.getChildAt(0).findViewById(R.id.tv_menu_item_name)).getText().toString());
        // The sixth entry, counting up from "0.5x", is 2.0x.
        speeds.getChildAt(5).performClick();
        assertEquals(2.0f, controller.playbackSpeed, 0f);
    }

    @Test
    @Config(shadows = ShadowSpeedMediaPlayer.class)
    public void aSpeedChosenWhileTheVideoPreparesIsTheSpeedItPlaysAt() throws Exception {
        VideoPlayerView2 view = new VideoPlayerView2(app);
        // With sound only, playback does not wait for a surface.
        view.setOnlySound(true);
        view.setVideoURI(media("clip.mp4", 5000));
        view.startPlayback();
        // The speed is set before idle() runs, while the player is still preparing.
        view.setPlaySpeed(2.0f);
        idle();
        assertEquals(2.0f, view.mediaPlayer.getPlaybackParams().getSpeed(), 0f);
    }
}
