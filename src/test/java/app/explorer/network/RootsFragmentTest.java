/*
 * Starts the main activity over files written into shared storage and checks the folder list. It
 * checks the list's sort order and the drawer's hidden files switch. It also bookmarks a folder
 * from its row menu, then finds it in the drawer and opens it.
 */
package app.explorer.network;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.shownNames;
import static app.explorer.network.FileBrowserTest.start;
import static app.explorer.network.FileBrowserTest.write;
import static app.explorer.network.FileOperationsUiTest.pick;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D4: the list's order, the drawer's hidden files switch and a bookmark added from a row menu. */
@RunWith(RobolectricTestRunner.class)
public class RootsFragmentTest {

    /**
     * The drawer's roots fragment is the one placed in the container_roots view of the activity's
     * fragment manager.
     */
    public static RootsFragment roots(MainActivity activity) {
        return (RootsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_roots);
    }

    /** The titles of the drawer's rows, groups and their expanded children. */
    public static List<String> drawerTitles(MainActivity activity) {
        // An ExpandableListView only has child views for rows that have been laid out, so it is
        // measured and laid out at 800 × 8000 px first, tall enough for every row to get a view.
        ExpandableListView list = roots(activity).listView;
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            // Rows without a title view are left out of the result.
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void foldersComeFirstThenNamesIgnoringCase() throws Exception {
        write("Download/b.txt", "b");
        write("Download/A.txt", "a");
        write("Download/zed/x.txt", "x");
        write("Download/C.txt", "c");
        MainActivity activity = start();
        row(activity, "Download").performClick();
        idle();
        // Folders come before files, so zed is first; then names compare without case: A, b, C. A
        // plain code-point sort would put C before b.
        assertEquals(List.of("zed", "A.txt", "b.txt", "C.txt"), shownNames(activity));
    }

    @Test
    public void hiddenFilesSwitchShowsAndHidesDotFiles() throws Exception {
        // A name that starts with a dot is hidden until the switch is turned on.
        write("Download/.secret", "s");
        write("Download/plain.txt", "p");
        MainActivity activity = start();
        row(activity, "Download").performClick();
        idle();
        assertEquals(List.of("plain.txt"), shownNames(activity));

        roots(activity).hiddenFolderToggle.performClick();
        idle();
        assertEquals(List.of(".secret", "plain.txt"), shownNames(activity));
        // A second click turns the switch off again, and the dot file goes away once more.
        roots(activity).hiddenFolderToggle.performClick();
        idle();
        assertEquals(List.of("plain.txt"), shownNames(activity));
    }

    @Test
    public void bookmarkedFolderAppearsInTheDrawerAndOpens() throws Exception {
        write("Download/Trips/plan.txt", "go");
        MainActivity activity = start();
        row(activity, "Download").performClick();
        idle();
        // Opens the Trips row's menu and chooses its bookmark item.
        pick(activity, "Trips", R.id.menu_bookmark);
        idle();
        List<String> titles = drawerTitles(activity);
        // The slice from the Bookmarks header through Trips must be exactly Bookmarks, Documents,
        // Trips, so the new bookmark sits directly after the one already there.
        assertEquals(List.of("Bookmarks", "Documents", "Trips"), titles.subList(titles.indexOf("Bookmarks"), titles.indexOf("Trips") + 1));
        ExpandableListView list = roots(activity).listView;
        int position = titles.indexOf("Trips");
        // Passing the row's view, its position and its id makes the click go through the list's
        // item-click path, as a tap would.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
        assertEquals(List.of("plan.txt"), shownNames(activity));
    }
}
