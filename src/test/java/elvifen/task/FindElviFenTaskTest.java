/*
 * Runs FindElviFenTask synchronously: doInBackground and then onPostExecute are called on the test
 * thread, and the listener captures the result. The task keeps only files over the size tier and
 * older than the age tier. DeleteFilesTask then removes what was reported.
 */
package elvifen.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import bigfilesscanner.FileScanManager;
import clean.lib.elvifen.model.FileInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindElviFenTaskTest {

    /**
     * setLength makes a file of the wanted size without writing its bytes, and setLastModified
     * backdates it by ageDays times 86,400,000 ms per day.
     */
    private static File file(String path, long size, long ageDays) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        f.setLastModified(System.currentTimeMillis() - ageDays * 86400000L);
        return f;
    }

    @Test
    public void findsFilesOverTheSizeAndAgeTiersAndDeletesThem() throws Exception {
        // 11L << 20 is 11,534,336 bytes, 11 MiB, just over the 10 MB tier.
        File big = file("Movies/old.mp4", 11L << 20, 10);
        file("Movies/new.mp4", 11L << 20, 1);
        file("Download/small.zip", 1L << 20, 30);

        FindElviFenTask task = new FindElviFenTask();
        task.context = RuntimeEnvironment.getApplication();
        task.manager = new FileScanManager();
        task.sizeTier = 0; // 10 MB
        task.ageTier = 1;  // older than 7 days
        // A one-element array lets the anonymous callback store the result where the test can read
        // it.
        List<FileInfo>[] reported = new List[1];
        task.listener = new FindElviFenTask.FindCallback() {
            public void onStart() {}

            public void onResult(List<FileInfo> result) {
                reported[0] = result;
            }
        };
        task.onPostExecute(task.doInBackground());

        // Only old.mp4 passes: new.mp4 is a day old and small.zip is 1 MiB.
        assertEquals(1, reported[0].size());
        assertEquals(big.getAbsolutePath(), reported[0].get(0).path);
        assertEquals(11L << 20, reported[0].get(0).size);

        // The reported FileInfo objects go to DeleteFilesTask as a set, and the old file must be
        // gone afterwards.
        new DeleteFilesTask(new HashSet<>(reported[0])).doInBackground();
        assertFalse(big.exists());
    }
}
