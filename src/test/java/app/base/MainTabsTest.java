/*
 * Clicks entries on MainActivity's Clean tab (index 1) and Network tab (index 2) and checks which
 * activity each click starts. tab() builds the main screen, switches its pager and lays out the
 * window so posted view work runs. opened() clicks a view, runs the looper and reads the next
 * started activity's class name. Entries are found by resource id, by the Clean grid's feature
 * ids, or by the text a row shows.
 */
package app.base;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import clean.lib.common.ScreenDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.settings.SettingsTest;
import clean.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import clean.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import clean.lib.elvifen.ui.activity.ScanElviFenActivity;
import clean.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import clean.lib.securebrowser.ui.activity.WebBrowserActivity;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;
import clean.lib.mireria.ui.activity.PrepareScanJunkActivity;
import clean.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.activity.StartFlowTest;
import fileexplorer.filemanager.ds.R;
import fileexplorer.ui.CleanTabFeaturesGridView;

/** The Clean and Network tabs' entries open their features. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /** The main screen, shown (its views attached to a window, which runs their posts), on the tab. */
    private static MainActivity tab(int index) {
        // All-files access is granted before MainActivity is built.
        StartFlowTest.grantAllFilesAccess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) main.findViewById(R.id.vp_content)).setCurrentItem(index, false);
        View decor = main.getWindow().getDecorView();
        // Lays out the decor view so the tab's views are attached to a window and their posted
        // work runs during the idle that follows.
        ScreenDriver.layOut(decor);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return main;
    }

    private static String opened(MainActivity main, View view) {
        // Each click is followed by three seconds of main-looper time so any start it posts takes
        // place before the started intent is read.
        view.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // When nothing was started, or the intent has no component, the method returns "null" or
        // the intent's own text. A failed assertion then shows what happened instead of throwing.
        return next == null || next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
    }

    @Test
    public void cleanButtonAndNetworkFeaturesOpenTheirScreens() {
        // Tab 1 is the Clean tab, and its primary button opens the junk scan.
        MainActivity main = tab(1);
        assertEquals(PrepareScanJunkActivity.class.getName(), opened(main, main.findViewById(R.id.primary_button)));
        main = tab(2);
        // The Network speed test entry is found by its title text.
        assertEquals(PrepareNetworkSpeedTestActivity.class.getName(),
                opened(main, SettingsTest.row(main, "Network speed test")));
    }

    /** Each item of the Clean tab's grid (by feature id) and of the Network tab's list (by title) opens its screen. */
    @Test
    public void cleanGridAndNetworkListItemsOpenTheirScreens() {
        // Pairs each Clean-grid feature id with the activity its item must open; grid.itemViews is
        // looked up by these ids.
        Object[][] cleanGrid = {
                {8, AlvaVelMainActivity.class}, {10, EmptyFolderMainActivity.class}, {7, ScanElviFenActivity.class},
                {4, PrepareScanVirusActivity.class}, {5, WebBrowserActivity.class}, {9, DuplicateFilesMainActivity.class}};
        MainActivity main = tab(1);
        CleanTabFeaturesGridView grid = main.findViewById(R.id.features_grid);
        for (Object[] item : cleanGrid) {
            // The feature id is the assertion message, so a failure names the grid item.
            assertEquals("feature " + item[0], ((Class<?>) item[1]).getName(), opened(main, grid.itemViews.get((Integer) item[0])));
        }

        // Pairs each Network-list title resource with the activity its row must open.
        Object[][] networkList = {
                {R.string.title_similar_photos, AlvaVelMainActivity.class},
                {R.string.title_duplicate_files_cleaner, DuplicateFilesMainActivity.class},
                {R.string.title_big_files, ScanElviFenActivity.class},
                {R.string.title_empty_folder_cleaner, EmptyFolderMainActivity.class},
                {R.string.title_whatsapp_cleaner, WhatsAppCleanerMainActivity.class}};
        main = tab(2);
        View list = main.findViewById(R.id.v_features);
        for (Object[] item : networkList) {
            // The title is resolved from the app's strings, so rows are matched by the text they
            // actually show.
            String title = main.getString((Integer) item[0]);
            assertEquals(title, ((Class<?>) item[1]).getName(), opened(main, clickable(list, title)));
        }
    }

    /** The clickable row inside root that shows the text. */
    private static View clickable(View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            View row = root;
            while (!row.isClickable()) row = (View) row.getParent();
            return row;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
