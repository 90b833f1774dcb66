/*
 * Runs the shared SpeedTestState against a local SpeedTestServer and checks ping, download and
 * upload. The state reports asynchronously, so the test waits on a latch or polls counters until a
 * ten-second deadline. getInstance returns one object that outlives each test, so startServer
 * resets its counters and timeout, and stopServer sets running to false before stopping the
 * server.
 */
package speedtestcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import http.HttpClientProvider;
import speedresult.TestResult;
import speedtestserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestStateTest {
    /**
     * A new server is created for each test instance; startServer starts it and stopServer stops
     * it again.
     */
    private final SpeedTestServer server = new SpeedTestServer();
    private SpeedTestState state;

    @Before
    public void startServer() throws Exception {
        // start(0) asks for any free port. Its returned address goes into the speedtest.url system
        // property, which stopServer clears.
        System.setProperty("speedtest.url", server.start(0));
        state = SpeedTestState.getInstance();
        // Counters left over from an earlier test on the shared instance would break the exact
        // byte assertions below.
        state.downloadedBytes = 0;
        state.uploadedBytes = 0;
        state.timeoutMillis = 15000;
    }

    @After
    public void stopServer() {
        // Clearing running before server.stop() ends any transfer still looping, so it does not
        // outlive the server.
        state.running = false;
        server.stop();
        System.clearProperty("speedtest.url");
    }

    @Test
    public void measuresPingDownloadAndUploadAgainstTheLocalServer() throws Exception {
        CountDownLatch pinged = new CountDownLatch(1);
        // One-element arrays let the anonymous listener write results that the test reads
        // afterwards.
        TestResult[] ping = new TestResult[1];
        state.resultListener = new ResultListener() {
            @Override public void onResult(TestResult result) { ping[0] = result; pinged.countDown(); }
            // A failure also releases the latch, so the wait ends early; ping[0] then stays null
            // and the next assertion fails.
            @Override public void onFailed() { pinged.countDown(); }
        };
        state.startPingTest();
        assertTrue(pinged.await(10, TimeUnit.SECONDS));
        assertEquals("127.0.0.1", ping[0].first);
        assertTrue(Long.parseLong(ping[0].second) >= 0);

        server.downloadSize = 300_000;
        state.startDownload(HttpClientProvider.getClient());
        long until = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms until all 300 000 bytes have arrived or ten seconds pass.
        while (state.downloadedBytes < 300_000 && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // The check is exact, so a short count and an over-count both fail.
        assertEquals(300_000, state.downloadedBytes);

        // 40_960 below is ten times this 4096-byte body, so both sides must move at least ten
        // bodies' worth.
        state.uploadBody = new UploadRequestBody(new byte[4096]);
        state.startUpload(HttpClientProvider.getClient());
        until = System.currentTimeMillis() + 10_000;
        // Both the server's count and the client's count must pass the threshold before the loop
        // ends.
        while ((server.uploadedBytes.get() < 40_960 || state.uploadedBytes < 40_960)
                && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // Stopping first freezes the server's count, so the client can catch up to a fixed target.
        state.running = false;
        assertTrue(server.uploadedBytes.get() >= 40_960);
        // The client counts a chunk once its write returns, which may be after the server read it.
        until = System.currentTimeMillis() + 10_000;
        while (state.uploadedBytes < server.uploadedBytes.get() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        assertTrue(state.uploadedBytes >= server.uploadedBytes.get());
    }

    @Test
    public void aServerThatDoesNotAnswerFailsThePing() throws Exception {
        // With the server stopped nothing answers, so only onFailed can release the latch.
        server.stop();
        CountDownLatch done = new CountDownLatch(1);
        boolean[] failed = new boolean[1];
        state.resultListener = new ResultListener() {
            @Override public void onResult(TestResult result) { done.countDown(); }
            @Override public void onFailed() { failed[0] = true; done.countDown(); }
        };
        state.startPingTest();
        // The 20 s wait is longer than the 15 000 ms timeoutMillis set in startServer.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(failed[0]);
    }
}
