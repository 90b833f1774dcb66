/*
 * Runs the DLNA casting path end to end against StandInRenderer on the loopback address.
 * HttpServerService serves the temp folder, a DiscoveryThread fills EventSource with the renderer
 * it finds, and each task class sends one AVTransport action. Each task reports through a listener
 * that the test points at one blocking queue, so every step is awaited with a 10-second poll; a
 * null from a timeout fails the equality check. The renderer's call log at the end fixes the order
 * of the six actions sent.
 */
package app.dlna;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import control.DeviceSearchHandler;

import dlna.control.ControlPoint;
import dlna.control.DeviceMonitor;
import dlna.control.DiscoveryThread;

import android.content.Intent;

import com.welvelix.thinkcast.dlna.service.HttpServerService;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import registry.DeviceRegistry;

@RunWith(RobolectricTestRunner.class)
public class CastToTvTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Discovers the renderer, casts a file that HttpServerService serves to it, then pauses, seeks and reads the position. */
    @Test
    public void castsLocalFileAndControlsPlayback() throws Exception {
        // Each byte is i*31 truncated to a byte, so the content is not uniform and a misplaced or
        // missing chunk in what the renderer fetches shows up in the array compare.
        File video = tmp.newFile("clip.mp4");
        byte[] content = new byte[100000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        Files.write(video.toPath(), content);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HttpServerService.class)
                .setAction("start_httpd").putExtra("listen_ip", "127.0.0.1").putExtra("listen_port", 8387)
                .putExtra("path", tmp.getRoot().getAbsolutePath());
        ServiceController<HttpServerService> httpd = Robolectric.buildService(HttpServerService.class, start)
                .create().startCommand(0, 1);
        try (StandInRenderer renderer = new StandInRenderer()) {
            // Points device search at the renderer's own SSDP socket so that discovery reaches it
            // on loopback.
            DeviceSearchHandler.ssdpPort = renderer.ssdpPort();
            EventSource player = EventSource.getInstance();
            // EventSource is a singleton and ControlPoint.INSTANCE holds devices across tests, so
            // both are cleared and rewired before discovery starts.
            player.reset();
            ControlPoint.INSTANCE.devices.clear();
            ControlPoint.INSTANCE.listener = new DeviceListListener(player);
            DiscoveryThread thread = new DiscoveryThread();
            thread.scanning = true;
            thread.registry = new DeviceRegistry();
            thread.registry.devices.add(new DeviceMonitor());
            player.discoveryThread = thread;
            thread.start();
            // Waits at most 100 × 100 ms, about 10 s, for the first device, then stops the thread
            // by clearing scanning and interrupting it.
            for (int i = 0; i < 100 && player.devices.isEmpty(); i++) {
                Thread.sleep(100);
            }
            thread.scanning = false;
            thread.interrupt();
            assertEquals(1, player.devices.size());
            player.currentDevice = (EventSource.DeviceHolder) player.devices.get(0);
            assertEquals("Test TV", player.currentDevice.device.getName());

            BlockingQueue<Object> results = new ArrayBlockingQueue<>(10);
            player.castFileListener = results::add;
            // The renderer fetches the whole URI on Play, so the array compare below shows that
            // the HTTP server served the temp file byte for byte.
            new SetMediaUriTask(player, "127.0.0.1", video).run();
            assertEquals(true, results.poll(10, TimeUnit.SECONDS));
            assertArrayEquals(content, renderer.fetched);
            assertEquals("PLAYING", renderer.state);

            new PauseTask(player, results::add).run();
            assertEquals(true, results.poll(10, TimeUnit.SECONDS));
            player.seekListener = results::add;
            // The renderer stores the Seek target and returns it as AbsTime, so PositionTask
            // reading back 90000L shows that formatTime's text parses back to the same value.
            new ValidateUriTask(player, EventSource.formatTime(90000)).run();
            assertEquals(true, results.poll(10, TimeUnit.SECONDS));
            player.positionCallback = results::add;
            new PositionTask(player).run();
            assertEquals(90000L, results.poll(10, TimeUnit.SECONDS));
            new TransportStateTask(player, results::add).run();
            assertEquals(EventSource.DeviceState.PAUSED_PLAYBACK, results.poll(10, TimeUnit.SECONDS));
            assertEquals("[SetAVTransportURI, Play, Pause, Seek, GetPositionInfo, GetTransportInfo]",
                    renderer.calls.toString());
        } finally {
            // Done in finally so the service is torn down even when an assertion fails.
            httpd.destroy();
        }
    }
}
