/*
 * Checks the clipboard presenter against a live ClipboardMonitor. Two copies placed on the
 * monitor's clipboard manager must appear in the view's state newest first, and clearHistory must
 * leave an empty state. Screen keeps only the last state shown, and await polls it while running
 * the main looper, since the updates arrive through posted work. The Before method resets the
 * default event bus and the history database before each test.
 */
package clean.lib.clipboardmanager.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Context;
import android.os.Looper;

import app.clip.model.ClipItem;
import app.clipboard.ClipboardDao;
import app.clipboard.ClipboardDatabase;
import app.clipboard2.ClipboardMonitor;

import clean.lib.clipboardmanager.model.ClipContent;

import contract.ClipboardViewContract;

import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerPresenterTest {

    static final class Screen implements ClipboardViewContract {
        /**
         * volatile, so a state written from another thread is seen by the polling loop in await.
         */
        volatile ClipItem state;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showClipboardState(ClipItem state) {
            this.state = state;
        }

        @Override
        public void showClearProgress(String taskId) {
        }

        @Override
        public void showClearResult() {
        }

        /**
         * Runs the main looper and then checks the latest state, up to 300 times with 10 ms
         * sleeps, about three seconds of real time. On timeout the error lists the last title and
         * each entry's text.
         */
        ClipItem await(Predicate<ClipItem> shown) throws InterruptedException {
            for (int i = 0; i < 300; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                // Read once into a local, so the null check and the predicate see the same state.
                ClipItem current = state;
                if (current != null && shown.test(current)) {
                    return current;
                }
                Thread.sleep(10);
            }
            StringBuilder last = new StringBuilder();
            if (state != null) {
                last.append(state.title);
                for (Object entry : state.entries) {
                    last.append(" | ").append(((ClipContent) entry).text);
                }
            }
            throw new AssertionError("the screen never showed the expected clipboard state; last shown: " + last);
        }
    }

    /**
     * A fresh default bus: the bus outlives the test's main looper, and a main-thread delivery an
     * earlier test left queued when its looper was reset keeps the bus's main poster waiting.
     * The history database keeps the first context it is given; each test has its own application.
     * It is opened for this one at once: a thread the clipboard screen's test leaves behind (its
     * marking of clips as viewed) then finds it and cannot set up that test's database again.
     */
    @Before
    public void freshBusAndHistory() {
        // With the static default instance cleared, the next EventBus.getDefault builds a new bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ClipboardDatabase.instance = null;
        // The DAO is created only for its side effect; the object is not kept.
        new ClipboardDao(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyShowsCopiedClipsAndIsCleared() throws Exception {
        Screen screen = new Screen();
        ClipboardMonitor monitor = ClipboardMonitor.getInstance(screen.getContext());
        // The monitor is listening before the presenter starts, so both copies below are caught.
        monitor.startListening();
        ClipboardManagerPresenter presenter = new ClipboardManagerPresenter();
        presenter.takeView(screen);
        presenter.onStart();

        // The copies go through the monitor's own clipboard manager, the one it listens on.
        monitor.clipboardManager.setPrimaryClip(ClipData.newPlainText("label", "first copy"));
        monitor.clipboardManager.setPrimaryClip(ClipData.newPlainText("label", "second copy"));
        // Waits for two entries with the newer copy as the title. clipContent is the current clip,
        // and the entries list holds the history with the second copy at index 0 and the first at
        // index 1.
        ClipItem shown = screen.await(s -> s.entries.size() == 2 && "second copy".equals(s.title));
        assertEquals("second copy", shown.clipContent.text);
        assertEquals("first copy", ((ClipContent) shown.entries.get(1)).text);

        presenter.clearHistory();
        // The clear runs on AsyncTask's shared pool, which other tests' tasks can keep busy.
        presenter.clearTask.get(10, TimeUnit.SECONDS);
        // Cleared means no entries, an empty title and no current clip.
        shown = screen.await(s -> s.entries.isEmpty() && "".equals(s.title));
        assertNull(shown.clipContent);
        // Ends the presenter's lifecycle in the reverse order of takeView and onStart.
        presenter.onStop();
        presenter.onDestroy();
    }
}
