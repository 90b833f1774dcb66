package fileexplorer.uipresenter;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.shownNames;
import static app.explorer.network.FileBrowserTest.start;
import static app.explorer.network.FileBrowserTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import fileexplorer.activity.LandingActivity;
import fileexplorer.activity.MainActivity;
import fileexplorer.application.MainApplication;
import fileexplorer.model.DocumentInfo;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** D7: a folder pinned as a shortcut opens in the file list when the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryPresenterTest {

    @Test
    public void pinnedFolderShortcutOpensTheFolder() throws Exception {
        File folder = write("Download/Trips/plan.txt", "go").getParentFile();
        MainActivity main = start();
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        Shadows.shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        DirectoryPresenter presenter = new DirectoryPresenter();
        presenter.takeView(main);
        presenter.createShortcut(DocumentInfo.fromFile(main, folder),
                MainApplication.getInstance().fileOperations.getPrimaryRoot());

        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals("Trips", pinned.get(0).getShortLabel().toString());
        Intent launch = pinned.get(0).getIntent();
        assertEquals(LandingActivity.class.getName(), launch.getComponent().getClassName());
        // The launcher starts the shortcut only if the manifest registers its activity.
        assertNotNull(main.getPackageManager().resolveActivity(launch, 0));

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, launch)
                .create().start().postCreate(null).resume().get();
        idle();
        Intent forwarded = Shadows.shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, forwarded)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        assertEquals(List.of("plan.txt"), shownNames(opened));
    }
}
