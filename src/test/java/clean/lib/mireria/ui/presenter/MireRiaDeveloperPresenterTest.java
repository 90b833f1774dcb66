/*
 * Drives MireRiaDeveloperPresenter's empty-folder clean against a stub view. The stub records the
 * task id of the progress dialog and the count the presenter reports. The test makes an empty
 * nested folder and a folder that holds a file, attaches the stub with takeView, starts the clean,
 * then polls the main looper until a count arrives.
 */
package clean.lib.mireria.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import contract.JunkCleanDeveloperView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MireRiaDeveloperPresenterTest {

    static final class View implements JunkCleanDeveloperView {
        String dialogTaskId;
        /**
         * -1 marks "not reported yet", so a reported count of 0 still ends the polling loop.
         */
        int cleaned = -1;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showProgressDialog(String taskId) {
            dialogTaskId = taskId;
        }

        @Override
        public void onJunksCreated() {
        }

        @Override
        public void onEmptyFoldersCleaned(int count) {
            cleaned = count;
        }

        @Override
        public void onEmptyFolderCleanCancelled(String taskId) {
        }
    }

    @Test
    public void emptyFolderCleanDeletesEmptyFoldersAndReportsTheCount() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "empty/inner").mkdirs());
        File kept = new File(root, "kept");
        assertTrue(kept.mkdirs());
        assertTrue(new File(kept, "note.txt").createNewFile());

        MireRiaDeveloperPresenter presenter = new MireRiaDeveloperPresenter();
        View view = new View();
        // The view is attached before the clean starts, so the presenter has somewhere to report
        // the count.
        presenter.takeView(view);
        presenter.startEmptyFolderClean();

        // The progress dialog opens under the task's id before the walk starts.
        assertNotNull(view.dialogTaskId);
        // Polls at most 200 times with 10 ms sleeps, about two seconds, and idles the main looper
        // each round so results posted there reach the stub.
        for (int i = 0; i < 200 && view.cleaned < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 2 = "empty/inner" plus "empty", which is left empty once inner is gone; "kept" holds
        // note.txt and stays.
        assertEquals(2, view.cleaned);
        assertFalse(new File(root, "empty").exists());
        assertTrue(new File(kept, "note.txt").exists());
    }
}
