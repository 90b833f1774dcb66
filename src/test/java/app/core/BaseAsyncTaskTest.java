/*
 * Checks that a task built on BaseAsyncTask and started through CollectionUtils2.executeTask calls
 * its run-style hooks in order, and that cancelling before the start replaces the result hook with
 * the cancel hook. RecordingTask logs each hook into a list. The test waits on get() for the
 * background result, then idles the main looper so the hooks posted there run before the list is
 * checked.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util2.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseAsyncTaskTest {

    static final class RecordingTask extends BaseAsyncTask<String, Void, String> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onPreRun() {
            calls.add("pre");
        }

        @Override
        protected String runInBackground(String... params) {
            // Appends " on main" when this runs on the main looper, so the expected "run a" also
            // proves the work ran off the main thread.
            calls.add("run " + params[0] + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
            return params[0] + "!";
        }

        @Override
        protected void onPostRun(String result) {
            calls.add("post " + result);
        }

        @Override
        protected void onTaskCancelled() {
            calls.add("cancelled");
        }
    }

    @Test
    public void runStyleCallbacksFollowTheTaskAndItsCancel() throws Exception {
        RecordingTask task = new RecordingTask();
        CollectionUtils2.executeTask(task, "a");
        assertEquals("a!", task.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("pre", "run a", "post a!"), task.calls);

        RecordingTask cancelled = new RecordingTask();
        assertTrue(cancelled.cancel(true));
        CollectionUtils2.executeTask(cancelled, "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancelled", cancelled.calls.get(cancelled.calls.size() - 1));
        assertTrue(!cancelled.calls.contains("post b!"));
    }
}
