/*
 * Drives the main screen's file list under Robolectric. start grants all-files access and opens
 * the primary root, and idle pumps the main looper between steps. list, shownNames and row lay the
 * RecyclerView out so its rows can be read and clicked. Each test writes files under the emulated
 * external storage, starts the activity, then checks opening folders and files, search,
 * recent-file counts and home shortcuts. Listings load off the main thread, so every UI step is
 * followed by idle. Other test classes import these helpers, so changing them changes those tests
 * too.
 */
package app.explorer.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.HomeFragment;
import app.manager.DocumentCache;
import app.storage.ShortcutsView;
import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** D1 and D4: the File browser of the main screen, as the user browses, opens and searches. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    /**
     * Writes text under the emulated external storage, creating missing parent folders first. The
     * path is relative: "Download/Docs/a.txt" makes both Download and Docs. Tests call it before
     * start, which clears the listing cache so the first listing reads the new files.
     */
    public static File write(String path, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes());
        }
        return file;
    }

    /** The main screen with all-files access granted, as after the user allowed it. */
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The listing cache lives as long as the process; each test starts with a new storage.
        DocumentCache.getInstance().clearCache();
        // Adds an external directory named storage to the shadow environment before the activity
        // looks at its storage.
        ShadowEnvironment.addExternalDir("storage");
        // The package manager must map this uid to the app's package so the app-ops mode and the
        // storage permission set below are found for this app when checked.
        int uid = app.getApplicationInfo().uid;
        Shadows.shadowOf(app.getPackageManager()).setPackagesForUid(uid, app.getPackageName());
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Runs the lifecycle through resume before any root is opened. The primary root is then
        // opened explicitly, so every test begins at the storage's top listing.
        MainActivity activity = controller.create().start().postCreate(null).resume().get();
        idle();
        activity.openRoot(MainApplication.getInstance().fileOperations.getPrimaryRoot(), true);
        idle();
        // Shown only once the home tabs (whose animations redraw for ever) made way for the list:
        // the rows' popups are posted to attached views.
        controller.visible();
        idle();
        return activity;
    }

    /** Lets the loaders' background threads finish and the main looper deliver their results. */
    public static void idle() {
        // Six rounds: each runs main-looper work due within one second, sleeps 50 ms so loader
        // threads can post, then drains what they posted. That is about 300 ms of sleep in all. A
        // result that takes longer arrives after idle returns, and the next assertion sees the old
        // list.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static RecyclerView list(MainActivity activity) {
        // A RecyclerView makes no child views until it is measured and laid out. At 1080 by 6000
        // pixels every row of these small folders fits; a row below that height would not be a
        // child and could not be found.
        DirectoryFragment fragment = (DirectoryFragment) activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_DIRECTORY);
        RecyclerView list = fragment.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    public static List<String> shownNames(MainActivity activity) {
        RecyclerView list = list(activity);
        List<String> names = new ArrayList<>();
        // Children are in adapter order, so the names come out in the order shown on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return names;
    }

    public static View row(MainActivity activity, String name) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(android.R.id.title)).getText().toString())) {
                return row;
            }
        }
        // The failure lists the names that are shown, which reveals a listing that has not arrived
        // yet.
        throw new AssertionError(name + " is not shown in " + shownNames(activity));
    }

    @Test
    public void openingAFolderListsItAndAFileGoesToItsViewer() throws Exception {
        write("Download/note.txt", "hello");
        write("Download/Docs/a.txt", "a");
        MainActivity activity = start();
        // Documents is expected alongside the Download folder the test wrote.
        assertEquals(List.of("Documents", "Download"), shownNames(activity));

        row(activity, "Download").performClick();
        idle();
        assertEquals(List.of("Docs", "note.txt"), shownNames(activity));
        assertEquals(View.VISIBLE, activity.pathView.getVisibility());
        // One path entry after opening Download from the root.
        assertEquals(1, activity.pathView.adapter.getItemCount());

        row(activity, "note.txt").performClick();
        // Opening a file starts another activity instead of listing it, with the type taken from
        // the .txt name.
        Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
    }

    @Test
    public void searchListsTheMatchesOfTheStorage() throws Exception {
        write("Music/Song One.mp3", "a");
        write("Notes/songs.txt", "b");
        write("Notes/todo.txt", "c");
        MainActivity activity = start();
        androidx.appcompat.widget.Toolbar toolbar = activity.findViewById(fileexplorer.filemanager.ds.R.id.toolbar);
        android.view.MenuItem item = toolbar.getMenu().findItem(fileexplorer.filemanager.ds.R.id.action_search);
        item.expandActionView();
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) item.getActionView();
        search.setQuery("song", true);
        idle();
        List<String> names = shownNames(activity);
        java.util.Collections.sort(names);
        assertEquals(List.of("Song One.mp3", "songs.txt"), names);

        // The X (shown while there is text) closes the search: the folder is back.
        search.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        idle();
        // The root's folders are back, so the search no longer filters the list.
        assertEquals(List.of("Documents", "Music", "Notes"), shownNames(activity));
        // So does the toolbar's collapse arrow.
        search.setQuery("song", true);
        idle();
        toolbar.collapseActionView();
        idle();
        assertEquals(List.of("Documents", "Music", "Notes"), shownNames(activity));
    }

    @Test
    public void recentFilesShowEachFileOnce() throws Exception {
        // A downloaded text and archive are also a document and an archive: each counts once.
        write("Download/a.txt", "a");
        write("Download/pack.zip", "z");
        write("Music/a.mp3", "m");
        MainActivity activity = start();
        RecyclerView home = homeList(activity);
        // A count above 3 would mean a file was counted once for each category it falls in.
        assertEquals("3 items", ((TextView) home.findViewById(fileexplorer.filemanager.ds.R.id.tv_items_count)).getText().toString());
    }

    @Test
    public void homeShortcutsAreTheCategoriesAndOpenWhatTheySay() throws Exception {
        write("Download/get.pdf", "p");
        write("Music/a.mp3", "a");
        MainActivity activity = start();
        RecyclerView home = homeList(activity);
        // The shortcut grid is the first child of the ShortcutsView row. If that row is not laid
        // out, grid stays null and the loop below throws.
        RecyclerView grid = null;
        for (int i = 0; i < home.getChildCount(); i++) {
            if (home.getChildAt(i) instanceof ShortcutsView) {
                grid = (RecyclerView) ((ShortcutsView) home.getChildAt(i)).getChildAt(0);
            }
        }
        List<String> labels = new ArrayList<>();
        View downloads = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(fileexplorer.filemanager.ds.R.id.tv_title)).getText().toString());
            // Keeps the Downloads tile while collecting the labels in grid order.
            downloads = labels.get(i).equals("Downloads") ? grid.getChildAt(i) : downloads;
        }
        assertEquals(List.of("Images", "Videos", "Audio", "Docs", "Archives", "APK", "Downloads", "Documents", "User apps"), labels);
        downloads.performClick();
        idle();
        // Downloads opens the Download folder, whose only file is get.pdf; a.mp3 in Music is not
        // listed.
        assertEquals(List.of("get.pdf"), shownNames(activity));
    }

    /** Goes back from the main screen to the File tab's home list and lays it out. */
    private static RecyclerView homeList(MainActivity activity) {
        // onBackFromMain brings the home tabs back. The File tab's HomeFragment is taken as the
        // first child fragment of the tabs, and its list is laid out the same way as in list so
        // its rows exist.
        activity.onBackFromMain();
        idle();
        Fragment tabs = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_HOME);
        RecyclerView home = ((HomeFragment) tabs.getChildFragmentManager().getFragments().get(0)).recyclerView;
        home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 1080, 6000);
        return home;
    }
}
