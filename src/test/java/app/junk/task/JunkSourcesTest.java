/*
 * Writes files of known sizes under external storage in WhatsApp's old and new media folders and
 * checks each category that JunkScanner.collectFiles reports. Each category's folder list is
 * scanned in turn; each call adds the matching files to a list and returns their total bytes.
 */
package app.junk.task;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import clean.lib.whatsappcleaner.model.FileInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkSourcesTest {

    private static void file(String path, int size) throws Exception {
        // The path is added straight onto the storage directory, so it must begin with a slash.
        File f = new File(Environment.getExternalStorageDirectory() + path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives the file exactly this many bytes without writing any content, so the
            // sizes below are exact.
            raf.setLength(size);
        }
    }

    /**
     * Sums the bytes collectFiles returns for each folder; every call appends its files to the
     * same out list.
     */
    private static long scan(int type, List<String> dirs, List<FileInfo> out) {
        long size = 0;
        for (String dir : dirs) {
            size += JunkSources.JunkScanner.collectFiles(type, Environment.getExternalStorageDirectory() + dir, out);
        }
        return size;
    }

    @Test
    public void whatsAppFoldersAreScannedByCategory() throws Exception {
        file("/WhatsApp/.trash/a.tmp", 100);
        file("/WhatsApp/Backups/wallpaper.bkup", 50);
        file("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/s/1.jpg", 30);
        file("/WhatsApp/Media/WhatsApp Images/IMG-1.jpg", 1000);
        file("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Profile Photos/p.jpg", 200);
        file("/WhatsApp/Media/WhatsApp Video/VID-1.mp4", 5000);
        file("/WhatsApp/Media/WhatsApp Documents/doc.pdf", 70);
        // This file sits in no category's folders, so its 9 bytes must appear in none of the sums
        // below.
        file("/WhatsApp/Media/Other/x.bin", 9);

        List<FileInfo> junk = new ArrayList<>();
        // 180 = 100 (.trash) + 50 (Backups) + 30 (.Statuses): three files, all tagged with type 6.
        assertEquals(180, scan(6, JunkSources.JunkScanner.JUNK_DIRS, junk));
        assertEquals(3, junk.size());
        assertEquals(6, junk.get(0).type);

        List<FileInfo> images = new ArrayList<>();
        // 1200 = 1000 (WhatsApp Images) + 200 (Profile Photos), the two coming from the old and
        // the new media roots.
        assertEquals(1200, scan(2, JunkSources.JunkScanner.IMAGE_DIRS, images));
        List<FileInfo> videos = new ArrayList<>();
        assertEquals(5000, scan(1, JunkSources.JunkScanner.VIDEO_DIRS, videos));
        assertEquals("VID-1.mp4", videos.get(0).name);
        // No voice note was written, so the voice folders total 0.
        assertEquals(0, scan(3, JunkSources.JunkScanner.VOICE_DIRS, new ArrayList<>()));
        assertEquals(70, scan(5, JunkSources.JunkScanner.DOCUMENT_DIRS, new ArrayList<>()));
    }
}
