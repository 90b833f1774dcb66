/*
 * Pins a folder shortcut and a file shortcut from the row menus of the Download listing. It reads
 * both back from the ShortcutManager shadow, then replays the folder shortcut's intent:
 * LandingActivity is built with it, and the intent LandingActivity forwards is captured and used
 * to start MainActivity. The shared helpers from the browser UI tests write the files, start the
 * main screen and pick the menu items.
 */
package fileexplorer.uipresenter;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.row;
import static app.explorer.network.FileBrowserTest.shownNames;
import static app.explorer.network.FileBrowserTest.start;
import static app.explorer.network.FileBrowserTest.write;
import static app.explorer.network.FileOperationsUiTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import fileexplorer.activity.LandingActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.filemanager.ds.R;

import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** D7: a folder and a file pinned from their row menu; the folder opens in the list when the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryPresenterTest {

    @Test
    public void pinnedFolderShortcutOpensTheFolder() throws Exception {
        write("Download/Trips/plan.txt", "go");
        write("Download/note.txt", "n");
        MainActivity main = start();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // From here on the shadow reports pinned shortcuts as supported.
        Shadows.shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        // Download is opened first so that its rows "Trips" and "note.txt" can be picked.
        row(main, "Download").performClick();
        idle();
        pick(main, "Trips", R.id.menu_create_shortcut);
        pick(main, "note.txt", R.id.menu_create_shortcut);

        TreeMap<String, Intent> pinned = new TreeMap<>();
        for (ShortcutInfo shortcut : shortcuts.getPinnedShortcuts()) {
            pinned.put(shortcut.getShortLabel().toString(), shortcut.getIntent());
        }
        // The TreeMap sorts the labels, and "Trips" comes before "note.txt" because upper-case
        // letters sort before lower-case ones.
        assertEquals("[Trips, note.txt]", pinned.keySet().toString());
        Intent launch = pinned.get("Trips");
        assertEquals(LandingActivity.class.getName(), launch.getComponent().getClassName());
        // The launcher starts the shortcut only if the manifest registers its activity.
        assertNotNull(main.getPackageManager().resolveActivity(launch, 0));

        // The landing activity is built from the pinned intent, just as a launcher would start it.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launch)
                .create().start().postCreate(null).resume().get();
        idle();
        // The shadow records the intent LandingActivity started, and that intent must target
        // MainActivity.
        Intent forwarded = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, forwarded)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        // Only "plan.txt" is shown, so the screen opened inside Trips and not at the Download
        // level.
        assertEquals(List.of("plan.txt"), shownNames(opened));
    }
}
