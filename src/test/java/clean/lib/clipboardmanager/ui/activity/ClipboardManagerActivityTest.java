/*
 * Drives the clipboard manager screen through FeatureJumps with the shadow application's system
 * clipboard. One test copies text while history is on and waits for it at the head of the
 * adapter's clips. The other starts with the history preference off, enables it from the screen,
 * copies, waits for the current-clipboard text, and opens the recorded clip's detail screen. The
 * monitor's and database's static instances are cleared before and after each test.
 */
package clean.lib.clipboardmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.clipboard.ClipboardDatabase;
import app.clipboard2.ClipboardMonitor;
import clean.lib.clipboardmanager.model.ClipContent;
import clean.lib.common.ScreenDriver;
import clean.lib.tools.FeatureJumps;
import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerActivityTest {

    /**
     * The monitor and the history database keep the first context they are given; each test has
     * its own application.
     */
    @Before
    @After
    public void forgetTheMonitor() throws Exception {
        // instance is a private static field of ClipboardMonitor, so it is cleared by reflection;
        // set takes null as the target for a static field.
        Field instance = ClipboardMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClipboardDatabase.instance = null;
    }

    @Test
    public void withTheHistoryOnAsItStartsACopyIsRecorded() throws Exception {
        ClipboardManagerActivity activity = FeatureJumps.open("clipboard_manager");
        // Copies through the system clipboard service; the test then only waits for the screen to
        // record it.
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("note", "call Ann"));
        // Newest first: the other test's screen can still set the shared database up with its clip.
        ScreenDriver.waitFor(() -> activity.adapter.clips != null && !activity.adapter.clips.isEmpty()
                && "call Ann".equals(((ClipContent) activity.adapter.clips.get(0)).text));
        assertEquals("call Ann", ((ClipContent) activity.adapter.clips.get(0)).text);
    }

    @Test
    public void afterTheUserEnablesItTheHistoryRecordsACopyAndOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the preference is off before the screen is opened.
        app.getSharedPreferences("clipboard_manager", 0).edit().putBoolean("clipboard_manager_enabled", false).commit();

        ClipboardManagerActivity activity = FeatureJumps.open("clipboard_manager");
        // With the history off, the enable panel is visible; its button turns the history on.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_enable).getVisibility());
        activity.findViewById(R.id.btn_enable).performClick();

        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("note", "meet at 10"));
        TextView current = activity.findViewById(R.id.tv_current_clipboard);
        long until = System.currentTimeMillis() + 10_000;
        // Polls until the current-clipboard view shows the copy, for up to ten seconds of real
        // time, each round idling 100 ms of main-looper time and sleeping 20 ms. contentEquals
        // compares the CharSequence without converting it.
        while (!"meet at 10".contentEquals(current.getText()) && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("meet at 10", current.getText().toString());

        // Newest first, so index 0 is the copy just made.
        ClipContent recorded = (ClipContent) activity.adapter.clips.get(0);
        // Calls the adapter's click listener directly with position 0, as a tap on the first row
        // would, then builds the screen it started.
        activity.adapterListener.onClick(0, recorded);
        ClipboardManagerContentActivity detail = FeatureJumps.start(shadowOf(activity).getNextStartedActivity());
        assertEquals("meet at 10", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }
}
