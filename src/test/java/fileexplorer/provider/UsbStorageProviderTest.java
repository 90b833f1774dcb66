/*
 * Builds a small FAT32 disk image in a temporary file and checks the USB provider's reading of it.
 * The "usb.drive.image" system property points the provider at the image, and the "loadRoots" call
 * makes it scan before the roots are queried. The test then lists folders and streams one file.
 * buildImage writes the boot sector, both FAT copies and the directory clusters by byte offset,
 * using the entry and longName helpers for directory entries.
 */
package fileexplorer.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import app.documents.DocumentOperations;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D10: the USB root lists and reads the files of a FAT32 drive (a disk image). */
@RunWith(RobolectricTestRunner.class)
public class UsbStorageProviderTest {
    static final String AUTHORITY = "fileexplorer.filemanager.ds.usbstorage.documents";
    /**
     * This is the offset of the data area: (32 reserved sectors + 2 FATs × 16 sectors) × 512 =
     * 32,768 bytes. That is where cluster 2 starts, and cluster n begins at DATA + (n − 2) × 512.
     */
    static final int DATA = (32 + 2 * 16) * 512;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void detach() {
        // The property is cleared after each test so that later tests see no drive.
        System.clearProperty("usb.drive.image");
    }

    @Test
    public void usbRootListsAndReadsTheFilesOfAFat32Image() throws Exception {
        byte[] notes = new byte[600];
        Arrays.fill(notes, (byte) 'n');
        File image = buildImage(notes);
        System.setProperty("usb.drive.image", image.getAbsolutePath());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.call(AUTHORITY, "loadRoots", null, null);

        Cursor roots = resolver.query(DocumentOperations.buildRootsUri(AUTHORITY), null, null, null, null);
        assertEquals(1, roots.getCount());
        roots.moveToFirst();
        assertEquals("USBDISK", roots.getString(roots.getColumnIndex("title")));
        // Child document ids are built by appending names to this root id, for example rootDoc +
        // "photos".
        String rootDoc = roots.getString(roots.getColumnIndex("document_id"));
        roots.close();

        Map<String, String> top = list(resolver, rootDoc);
        assertEquals(2, top.size());
        assertEquals("text/plain", top.get("Holiday notes.txt"));
        assertEquals("vnd.android.document/directory", top.get("photos"));
        Map<String, String> photos = list(resolver, rootDoc + "photos");
        assertEquals("image/jpeg", photos.get("a.jpg"));

        Uri notesUri = DocumentOperations.buildDocumentUri(AUTHORITY, rootDoc + "Holiday notes.txt");
        try (InputStream in = resolver.openInputStream(notesUri)) {
            byte[] read = new byte[1000];
            int total = 0;
            // The loop reads until read returns 0 or −1. The buffer has room for 1,000 bytes, so a
            // total of 600 shows that reading stops at the file size and not at the end of its
            // second cluster, which ends at byte 1,024.
            for (int n; (n = in.read(read, total, read.length - total)) > 0; ) {
                total += n;
            }
            assertEquals(600, total);
            assertTrue(Arrays.equals(notes, Arrays.copyOf(read, total)));
        }
    }

    static Map<String, String> list(ContentResolver resolver, String documentId) {
        HashMap<String, String> names = new HashMap<>();
        try (Cursor c = resolver.query(DocumentOperations.buildChildDocumentsUri(AUTHORITY, documentId), null, null, null, null)) {
            while (c.moveToNext()) {
                names.put(c.getString(c.getColumnIndex("_display_name")), c.getString(c.getColumnIndex("mime_type")));
            }
        }
        return names;
    }

    /**
     * A FAT32 volume without partition table: 512-byte sectors and clusters, 32 reserved sectors,
     * two FATs of 16 sectors; root in cluster 2, folder "photos" in 3, the notes in 4 and 5, a.jpg
     * in 6.
     */
    File buildImage(byte[] notes) throws Exception {
        // The image is DATA plus 10 sectors, which is 74 sectors or 37,888 bytes, written
        // little-endian as FAT expects.
        ByteBuffer disk = ByteBuffer.allocate(DATA + 10 * 512).order(ByteOrder.LITTLE_ENDIAN);
        // Boot sector fields: 512 bytes per sector at offset 11, one sector per cluster at 13, 32
        // reserved sectors at 14, and two FATs at 16.
        disk.putShort(11, (short) 512).put(13, (byte) 1).putShort(14, (short) 32).put(16, (byte) 2);
        // Total sectors (74) go at offset 32, the FAT size of 16 sectors at 36, root cluster 2 at
        // 44, and the value 1 at 48.
        disk.putInt(32, disk.capacity() / 512).putInt(36, 16).putShort(40, (short) 0).putInt(44, 2).putShort(48, (short) 1);
        // The volume label is padded to 11 characters and the type string to 8; the label is what
        // the roots cursor reports as the title.
        put(disk, 71, "USBDISK    ");
        put(disk, 82, "FAT32   ");
        disk.put(510, (byte) 0x55).put(511, (byte) 0xAA);
        disk.putInt(512, 0x41615252).putInt(512 + 484, 0x61417272).putInt(512 + 488, 100).putInt(512 + 492, 7)
                .putInt(512 + 508, 0xAA550000);
        // The array index is the cluster number. Entry 4 holds 5, which chains the 600 bytes of
        // the notes over two clusters (512 + 88 bytes), and 0x0FFFFFFF ends a chain.
        int[] fat = {0x0FFFFFF8, 0x0FFFFFFF, 0x0FFFFFFF, 0x0FFFFFFF, 5, 0x0FFFFFFF, 0x0FFFFFFF};
        // The same table is written into both FAT copies, at sectors 32 and 48.
        for (int copy = 0; copy < 2; copy++) {
            for (int i = 0; i < fat.length; i++) {
                disk.putInt((32 + copy * 16) * 512 + i * 4, fat[i]);
            }
        }
        int root = DATA;
        // The root directory opens with a volume label entry (attribute 0x08). The long-name
        // entries at +32 and +64 come next, followed at +96 by the short entry they belong to.
        entry(disk, root, "USBDISK    ", 0x08, 0, 0, 0);
        longName(disk, root + 32, "Holiday notes.txt");
        entry(disk, root + 96, "HOLIDA~1TXT", 0x20, 0, 4, notes.length);
        // Case flag 0x08 makes this name read as "photos", and 0x18 below makes the other read as
        // "a.jpg", as the listings assert.
        entry(disk, root + 128, "PHOTOS     ", 0x10, 0x08, 3, 0);
        int photos = DATA + 512;
        // The "." entry points the photos folder back at its own cluster, 3.
        entry(disk, photos, ".          ", 0x10, 0, 3, 0);
        // a.jpg is 3 bytes long in cluster 6, which stays zero-filled.
        entry(disk, photos + 32, "A       JPG", 0x20, 0x18, 6, 3);
        // The notes start at DATA + 2 × 512, which is cluster 4, and run on into cluster 5.
        for (int i = 0; i < notes.length; i++) {
            disk.put(DATA + 2 * 512 + i, notes[i]);
        }
        File image = tmp.newFile("usb.img");
        try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
            file.write(disk.array());
        }
        return image;
    }

    static void put(ByteBuffer disk, int at, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < bytes.length; i++) {
            disk.put(at + i, bytes[i]);
        }
    }

    /**
     * Writes a 32-byte short entry. The 11-byte name comes first, then attributes at 11 and case
     * flags at 12. The cluster number is split into a high half at 20 and a low half at 26, the
     * size goes at 28, and a fixed packed date and time go at 24 and 22.
     */
    static void entry(ByteBuffer disk, int at, String shortName, int attributes, int caseFlags, int cluster, int size) {
        put(disk, at, shortName);
        disk.put(at + 11, (byte) attributes).put(at + 12, (byte) caseFlags);
        disk.putShort(at + 20, (short) (cluster >> 16)).putShort(at + 26, (short) cluster).putInt(at + 28, size);
        disk.putShort(at + 24, (short) ((45 << 9) | (6 << 5) | 15)).putShort(at + 22, (short) (10 << 11));
    }

    /** The two long-name entries of a name of up to 26 characters, last part first. */
    static void longName(ByteBuffer disk, int at, String name) {
        // These are the byte positions of the 13 two-byte characters in a long-name entry; offset
        // 11 is skipped because it holds the attribute.
        int[] offsets = {1, 3, 5, 7, 9, 14, 16, 18, 20, 22, 24, 28, 30};
        for (int part = 0; part < 2; part++) {
            // Part 1, holding characters 13 to 25, goes to the first slot and part 0 to the
            // second, so the last part comes first.
            int base = at + (1 - part) * 32;
            // 0x42 marks the second and last part and 0x01 the first, while 0x0F is the long-name
            // attribute.
            disk.put(base, (byte) (part == 1 ? 0x42 : 0x01)).put(base + 11, (byte) 0x0F);
            for (int i = 0; i < 13; i++) {
                int index = part * 13 + i;
                // For "Holiday notes.txt", which has 17 characters, part 0 takes characters 0 to
                // 12 and part 1 takes 13 to 16. Index 17 gets a 0 terminator, and indices 18 to 25
                // are filled with 0xFFFF.
                char c = index < name.length() ? name.charAt(index) : (index == name.length() ? 0 : (char) 0xFFFF);
                // putChar follows the buffer's little-endian order.
                disk.putChar(base + offsets[i], c);
            }
        }
    }
}
