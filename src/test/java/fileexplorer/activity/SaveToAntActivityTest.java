package fileexplorer.activity;

import static app.explorer.network.FileBrowserTest.idle;
import static app.explorer.network.FileBrowserTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.DirectoryChooserDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D6: a file another app shares is saved into the folder the user picks. */
@RunWith(RobolectricTestRunner.class)
public class SaveToAntActivityTest {

    static void tap(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.equals(text.getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(title + " not offered");
    }

    @Test
    public void sharedFileIsSavedIntoTheChosenFolder() throws Exception {
        File shared = write("Pictures/photo.jpg", "jpeg");
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        SaveToAntActivity activity = Robolectric.buildActivity(SaveToAntActivity.class, send)
                .create().start().postCreate(null).resume().visible().get();
        idle();
        DirectoryChooserDialog chooser = (DirectoryChooserDialog)
                activity.getSupportFragmentManager().findFragmentByTag("ChooseDirectoryDialogFragment");
        tap(chooser.recyclerView, "Download");
        chooser.okButton.performClick();
        idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/photo.jpg");
        assertEquals("jpeg", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(activity.isFinishing());
    }
}
