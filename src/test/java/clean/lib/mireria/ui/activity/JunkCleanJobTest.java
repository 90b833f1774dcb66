package clean.lib.mireria.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clean.lib.common.ScreenDriver;

import fileexplorer.filemanager.ds.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import taskresult.TaskResultFragment;

/** G1, G2, I4: the junk clean from the Clean tab's jump key to the result page. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanJobTest {

    @Before
    public void setUp() {
        ScreenDriver.mountStorage();
    }

    @Test
    public void scanFindsPatternJunkAndCleanShowsSpaceSaved() throws Exception {
        // An ad folder of the bundled junk patterns, an APK and a log file
        File logJunk = ScreenDriver.file("Download/a.log", 500);
        File adJunk = ScreenDriver.file(".ads/banner.png", 300);
        File apk = ScreenDriver.file("Download/old.apk", 200);
        File photo = ScreenDriver.file("Pictures/keep.jpg", 4000);
        // A folder the patterns give to an app that is not installed: residual files
        File residual = ScreenDriver.file("ExampleNotes/note.txt", 20);

        Activity prepare = ScreenDriver.start(ScreenDriver.route("junk_clean"));
        assertTrue(prepare instanceof PrepareScanJunkActivity);
        ScanJunkActivity scan = ScreenDriver.next(prepare);
        assertEquals("Clean 1020 B", ((TextView) scan.findViewById(R.id.btn_clean)).getText().toString());
        // A tap on an item's row unticks it, a second tap ticks it again
        row(scan, "Residual Files").performClick();
        row(scan, "com.example.notes").performClick();
        assertEquals("Clean 1000 B", ((TextView) scan.findViewById(R.id.btn_clean)).getText().toString());
        row(scan, "com.example.notes").performClick();
        assertEquals("Clean 1020 B", ((TextView) scan.findViewById(R.id.btn_clean)).getText().toString());

        ScreenDriver.click(scan, R.id.btn_clean);
        // The clean page is laid out at once while the clean takes two seconds, as a big one does:
        // its check mark waits for the result
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            task.run();
        }).start());
        ActivityController<CleanJunkActivity> controller = Robolectric.buildActivity(CleanJunkActivity.class,
                Shadows.shadowOf(scan).getNextStartedActivity()).setup().visible();
        CleanJunkActivity clean = controller.get();
        ScreenDriver.settle(16);

        assertFalse(logJunk.exists());
        assertFalse(adJunk.exists());
        assertFalse(apk.exists());
        assertFalse(residual.getParentFile().exists());
        assertTrue(photo.exists());
        assertEquals("1020 B cleaned", ((TextView) clean.findViewById(R.id.tv_clean_result)).getText().toString());
        // The task result page comes after the check mark, with the same message
        TaskResultFragment result = (TaskResultFragment) clean.getSupportFragmentManager().findFragmentById(R.id.main);
        assertNotNull(result);
        assertEquals("1020 B cleaned", result.resultMessage.getText().toString());
        // Left with the result page on: its state is saved, then the screen goes without a crash
        controller.pause().stop().saveInstanceState(new Bundle()).destroy();
        assertTrue(clean.isDestroyed());
    }

    @Test
    public void tapOnThePinnedHeaderOpensItsGroup() throws Exception {
        ScreenDriver.file("Download/old.apk", 200);
        ScanJunkActivity scan = ScreenDriver.next(ScreenDriver.start(ScreenDriver.route("junk_clean")));
        row(scan, "Obsolete APK");
        // The pinned copy of the first group's header lies over that group's row: a tap on it
        // opens the group, whose item rows then show
        ViewGroup pinned = scan.findViewById(R.id.v_sticky_header_container);
        ((ViewGroup) pinned.getChildAt(0)).getChildAt(0).performClick();
        row(scan, "old.apk");
    }

    /** The junk list's row with this title, laid out as on a phone screen. */
    private static View row(ScanJunkActivity scan, String title) {
        RecyclerView list = scan.findViewById(R.id.rv_junk);
        ScreenDriver.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void recentCleanGoesStraightToTheResultUnlessAlwaysOptimize() throws Exception {
        long now = System.currentTimeMillis();
        RuntimeEnvironment.getApplication().getSharedPreferences("junk_clean", 0).edit()
                .putLong("last_clean_junk_time", now - 60_000L).putLong("last_clean_cache_time", now - 60_000L).commit();
        Activity prepare = ScreenDriver.start(ScreenDriver.route("junk_clean"));
        assertTrue(prepare.isFinishing());
        Intent next = Shadows.shadowOf(prepare).getNextStartedActivity();
        assertEquals(CleanJunkActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("no_need_to_clean_junk", false));

        // Always-optimize scans again even right after a clean
        RuntimeEnvironment.getApplication().getSharedPreferences("main", 0).edit()
                .putBoolean("always_optimize_enabled", true).commit();
        prepare = ScreenDriver.start(ScreenDriver.route("junk_clean"));
        assertEquals(ScanJunkActivity.class.getName(),
                Shadows.shadowOf(prepare).getNextStartedActivity().getComponent().getClassName());
    }
}
