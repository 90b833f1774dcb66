/*
 * Mounts storage, opens MireRiaDeveloperActivity, clicks the view with id 2, and after settling
 * checks that a test file was written under a residual pattern path of external storage.
 */
package clean.lib.mireria.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import clean.lib.common.ScreenDriver;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G4: the junk developer screen's "Create Junks" writes test junk into the pattern paths. */
@RunWith(RobolectricTestRunner.class)
public class JunkDeveloperJobTest {

    @Test
    public void createJunksFillsThePatternPaths() throws Exception {
        ScreenDriver.mountStorage();
        MireRiaDeveloperActivity screen = ScreenDriver.start(
                new Intent(RuntimeEnvironment.getApplication(), MireRiaDeveloperActivity.class));
        // The view is found by the plain number 2, not by a resource id, so it depends on the
        // screen assigning that id to its Create Junks button.
        screen.findViewById(2).performClick();
        ScreenDriver.settle(6);

        // The first residual path of the bundled patterns
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.notes/cache/test.log").exists());
    }
}
