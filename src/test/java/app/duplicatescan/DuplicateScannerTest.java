package app.duplicatescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.util.LongSparseArray;

import app.core.ParallelTaskRunner;
import app.elvifen.group.FileGroup;
import app.elvifen.group.FileGroupInfo;
import app.paging.PageResult;
import clean.lib.elvifen.model.FileInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DuplicateScannerTest {

    private static File write(String path, String text) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void groupsFilesByContentNotByName() throws Exception {
        File a = write("Download/photo.jpg", "same bytes");
        File b = write("Pictures/copy of it.bin", "same bytes");
        write("Music/photo.jpg", "other byte"); // same size and name, other content

        DuplicateScanner scanner = new DuplicateScanner(RuntimeEnvironment.getApplication());
        LongSparseArray<List<FileInfo>> bySize = new LongSparseArray<>();
        PageResult page = scanner.loadFilesBySize(scanner.context, 0, bySize);
        assertFalse(page.hasMore);
        assertEquals(3, bySize.get(10L).size());

        // As the scan task runs it: each same-size group is checked on the runner's threads.
        List<FileGroup> sameSize = new ArrayList<>();
        sameSize.add(new FileGroup(10L, bySize.get(10L)));
        FileGroupInfo info = new FileGroupInfo();
        ArrayList<FileGroup> groups = new ArrayList<>();
        new ParallelTaskRunner<>(1, new ScanWorker(scanner, 1, sameSize, info, groups)).waitForCompletion();
        assertEquals(1, groups.size());
        assertEquals(2, info.count);
        Set<String> paths = new HashSet<>();
        for (FileInfo f : groups.get(0).files) {
            paths.add(f.path);
        }
        Set<String> expected = new HashSet<>();
        expected.add(a.getAbsolutePath());
        expected.add(b.getAbsolutePath());
        assertEquals(expected, paths);
    }
}
