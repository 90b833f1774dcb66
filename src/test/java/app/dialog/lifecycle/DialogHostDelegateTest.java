/*
 * Drives a ThinkActivity subclass through its lifecycle with Robolectric's ActivityController and
 * shows dialogs through its dialogHost before and after the fragment manager saves state. Screen
 * adds nothing, so the test exercises the base activity's host as it stands. setup() leaves the
 * screen resumed, which is why the first dialog is added straight away.
 */
package app.dialog.lifecycle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A screen's dialog host shows a dialog at once while the screen is live, and queues it once the
 * fragment manager has saved its state: a queued dialog counts as held, appears when the screen
 * resumes, and one dismissed before that never appears.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHostDelegateTest {

    public static class Screen extends ThinkActivity {
    }

    @Test
    public void dialogsShownWhileStateIsSavedWaitForResume() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        FragmentManager fm = screen.getSupportFragmentManager();

        screen.dialogHost.showDialog(new DialogFragment(), "live");
        assertNotNull(fm.findFragmentByTag("live"));

        // Pausing, saving instance state and stopping puts the fragment manager into its saved
        // state, where a plain commit is refused, so the shows that follow must queue.
        controller.pause().saveInstanceState(new Bundle()).stop();
        assertTrue(fm.isStateSaved());
        DialogFragment queued = new DialogFragment();
        screen.dialogHost.showDialog(queued, "queued");
        screen.dialogHost.showDialog(new DialogFragment(), "dropped");
        assertNull(fm.findFragmentByTag("queued"));
        assertTrue(screen.dialogHost.containsDialog("queued"));
        // Dismissing through the activity removes a queued dialog from the queue before it is ever
        // shown.
        screen.dismissDialog("dropped");
        assertFalse(screen.dialogHost.containsDialog("dropped"));

        controller.restart().start().resume();
        // Idles the main looper so that anything the resume posted has run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(fm.findFragmentByTag("queued") == queued && queued.getDialog().isShowing());
        assertNull(fm.findFragmentByTag("dropped"));
        // The queue ends empty: the kept dialog was shown and the dismissed one was dropped.
        assertTrue(screen.dialogHost.pendingDialogs.isEmpty());
    }
}
