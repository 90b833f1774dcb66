package app.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.player.PlaybackController;

import com.welvelix.common.ui.view.TitleBar;

import dlna.control.ControlPoint;

import fileexplorer.activity.VideoPlayerActivity;
import fileexplorer.filemanager.ds.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import control.DeviceSearchHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Cast to TV from the video player: its TV button searches and lists the renderers found. */
@RunWith(RobolectricTestRunner.class)
public class VideoCastButtonTest {

    @Test
    public void tvButtonListsRenderersFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir(null), "clip.mp4");
        Files.write(file.toPath(), new byte[] {0, 0, 0, 24});
        Uri uri = Uri.fromFile(file);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Activity list = Robolectric.buildActivity(Activity.class).create().get();
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(uri);
        VideoPlayerActivity.startVideoPlayer(list, uris, 0, false);
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        try (StandInRenderer renderer = new StandInRenderer()) {
            DeviceSearchHandler.ssdpPort = renderer.ssdpPort();
            ControlPoint.INSTANCE.devices.clear();
            PlaybackController controller = activity.videoController;
            TitleBar titleBar = activity.titleBar;
            // The buttons lead with the play speed, then the TV search.
            View tvButton = titleBar.menuContainer.getChildAt(1);
            tvButton.performClick();
            for (int i = 0; i < 100 && controller.castSession.devices.isEmpty(); i++) {
                Thread.sleep(100);
            }
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertEquals(1, controller.castSession.devices.size());
            assertSame(tvButton, controller.playerView.tvButtonView);
            PopupWindow devices = Shadows.shadowOf(app).getLatestPopupWindow();
            assertTrue(devices.isShowing());
            assertEquals("Test TV", ((TextView) devices.getContentView().findViewById(R.id.tv_menu_item_name)).getText().toString());
            controller.castSession.discoveryThread.scanning = false;
            controller.castSession.discoveryThread.interrupt();
        }
    }
}
