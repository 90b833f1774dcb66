/*
 * Drives the app's UI from the videos root down to a clip, then builds VideoPlayerActivity from
 * the intent the main activity started, because Robolectric records that intent instead of
 * launching it. Discovery, serving and casting run on real threads against StandInRenderer, so the
 * test alternates sleeping with idling the main looper and bounds each wait by a retry count. The
 * second half silences the renderer while the player is torn down, to show that leaving does not
 * block on the TV. It then builds a second player from the same intent to show that the renderer
 * is discovered again.
 */
package app.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.explorer.network.FileBrowserTest;
import app.player.PlaybackController;

import com.welvelix.thinkcast.dlna.service.HttpServerService;

import com.welvelix.common.ui.view.TitleBar;

import dlna.control.ControlPoint;

import fileexplorer.activity.MainActivity;
import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import control.DeviceSearchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Cast to TV from the video player: its TV button searches and lists the renderers found, and one chosen plays the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoCastButtonTest {

    @Test
    public void videoFromTheVideosListCastsToTheTvFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = FileBrowserTest.write("Movies/clip.mp4", "a video's bytes");
        // Registers a 5000 ms duration for this data source with ShadowMediaPlayer, so the shadow
        // player has media info when the video is prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MainActivity main = FileBrowserTest.start();
        main.openRoot(MainApplication.getInstance().fileOperations.findRoot("fileexplorer.filemanager.ds.media.documents",
                "videos_root"), true);
        FileBrowserTest.idle();
        FileBrowserTest.row(main, "Movies").performClick();
        FileBrowserTest.idle();
        FileBrowserTest.row(main, "clip.mp4").performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        ActivityController<VideoPlayerActivity> first = Robolectric.buildActivity(VideoPlayerActivity.class, intent);
        VideoPlayerActivity activity = first.create().start().postCreate(null).resume().get();
        // Idles up to a second so that the player's start-up work posted to the main looper runs
        // before its views are used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ServiceController<HttpServerService> httpd = null;
        try (StandInRenderer renderer = new StandInRenderer()) {
            DeviceSearchHandler.ssdpPort = renderer.ssdpPort();
            // ControlPoint.INSTANCE keeps devices from earlier tests, so it is cleared before this
            // search starts.
            ControlPoint.INSTANCE.devices.clear();
            PlaybackController controller = activity.videoController;
            TitleBar titleBar = activity.titleBar;
            // The buttons lead with the play speed, then the TV search.
            View tvButton = titleBar.menuContainer.getChildAt(1);
            tvButton.performClick();
            // Discovery fills castSession.devices on another thread, so this sleeps instead of
            // idling; the 6 s idle after it lets the main-looper work that shows the device list
            // run.
            for (int i = 0; i < 100 && controller.castSession.devices.isEmpty(); i++) {
                Thread.sleep(100);
            }
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertEquals(1, controller.castSession.devices.size());
            // Also checks that the title-bar child that was clicked is the player view's
            // tvButtonView.
            assertSame(tvButton, controller.playerView.tvButtonView);
            PopupWindow devices = Shadows.shadowOf(app).getLatestPopupWindow();
            assertTrue(devices.isShowing());
            // The popup's row holds the TV's name, and the row's parent view is what takes the
            // click below.
            TextView tv = devices.getContentView().findViewById(R.id.tv_menu_item_name);
            assertEquals("Test TV", tv.getText().toString());
            // The scan is stopped once the device is found so the discovery thread does not keep
            // running.
            controller.castSession.discoveryThread.scanning = false;
            controller.castSession.discoveryThread.interrupt();

            // Choosing the TV serves the video over HTTP (Android starts the service the app asks
            // for) and has the TV play it.
            ((View) tv.getParent()).performClick();
            // Polls the shadow application's started services and builds HttpServerService from
            // the first matching intent. Each round idles 100 ms and sleeps 50 ms, so the wait is
            // bounded near 15 s.
            for (int i = 0; i < 100 && httpd == null; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Intent service = Shadows.shadowOf(app).getNextStartedService();
                if (service != null && HttpServerService.class.getName().equals(service.getComponent().getClassName())) {
                    httpd = Robolectric.buildService(HttpServerService.class, service).create().startCommand(0, 1);
                }
                Thread.sleep(50);
            }
            // The renderer sets PLAYING only after it has fetched the file, so leaving this loop
            // on PLAYING means fetched is set.
            for (int i = 0; i < 100 && !"PLAYING".equals(renderer.state); i++) {
                Thread.sleep(100);
            }
            // Only the first two calls are fixed; the calls after them depend on timing.
            assertEquals("[SetAVTransportURI, Play]", renderer.calls.subList(0, 2).toString());
            assertEquals("a video's bytes", new String(renderer.fetched));

            // The player then plays on from its position (Seek, Play) and follows the TV.
            for (int i = 0; i < 50 && !renderer.calls.contains("Seek"); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            // Leaving the player while the TV stops answering does not wait for it; the TV still
            // gets the stop once it answers, and the next player finds it again.
            renderer.silent = new CountDownLatch(1);
            first.pause().stop().destroy();
            // Still PLAYING right after destroy shows that the activity returned without waiting
            // on the held request.
            assertEquals("PLAYING", renderer.state);
            // Releasing the latch lets the held request through; the loop allows about 5 s for the
            // state to reach PAUSED_PLAYBACK.
            renderer.silent.countDown();
            for (int i = 0; i < 50 && !"PAUSED_PLAYBACK".equals(renderer.state); i++) {
                Thread.sleep(100);
            }
            assertEquals("PAUSED_PLAYBACK", renderer.state);
            // The same intent gives a fresh activity and player whose own castSession must find
            // the renderer anew.
            VideoPlayerActivity second = Robolectric.buildActivity(VideoPlayerActivity.class, intent)
                    .create().start().postCreate(null).resume().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            second.titleBar.menuContainer.getChildAt(1).performClick();
            for (int i = 0; i < 50 && second.videoController.castSession.devices.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertEquals(1, second.videoController.castSession.devices.size());
            second.videoController.castSession.discoveryThread.scanning = false;
            second.videoController.castSession.discoveryThread.interrupt();
        } finally {
            // httpd stays null if the service was never started, and then there is nothing to
            // destroy.
            if (httpd != null) {
                httpd.destroy();
            }
        }
    }
}
