package app.junk2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.cachekey.IdCacheKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ParallelTaskRunnerTest {

    @Test
    public void aFinishedFolderIsReportedOnceAndEmptyFoldersAreDropped() {
        ParallelTaskRunner runner = new ParallelTaskRunner(RuntimeEnvironment.getApplication());
        List<IdCacheKey> reported = new ArrayList<>();
        runner.resultConsumer = reported::add;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        runner.executor = executor;
        runner.activeGroups.add("/sdcard/old.app");
        runner.activeGroups.add("/sdcard/empty.app");

        IdCacheKey residual = new IdCacheKey("/sdcard/old.app");
        residual.accessCount.set(4096);
        runner.onTaskFinished(residual);
        runner.onTaskFinished(residual);
        IdCacheKey empty = new IdCacheKey("/sdcard/empty.app");
        runner.onTaskFinished(empty);

        assertEquals(1, reported.size());
        assertEquals("/sdcard/old.app", reported.get(0).id);
        // The last group to finish shuts the workers down.
        assertTrue(executor.isShutdown());
        assertNull(runner.executor);
    }
}
