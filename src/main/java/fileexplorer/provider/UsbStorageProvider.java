/*
 * Maps attached USB mass storage drives to document roots. loadRoots reads each drive's partition
 * table, opens every partition with the first registered file system that accepts it, and fills
 * the volumes and titles maps; queryRoots and getFile read those maps under the same lock.
 * Documents are found by walking names down from the volume's listener file, listed by
 * queryChildDocuments, and opened read-only by copying them into the app cache.
 */
package fileexplorer.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;

import app.core.Logger2;
import app.util3.MimeTypes;
import fs.fat.FatVolume;
import providers.DocumentProviderBase;
import storage.DriveBlockDevice;
import storage.PartitionEntry;
import usb.fat.FileSystemProvider;
import usb.fat.FileSystemRegistry;
import usb.fat.UsbFile;
import usb.fat.UsbFileInputStream;
import usbdrive.UsbMassStorageDrive;

/**
 * Files of USB drives attached over OTG. Each partition a registered file system opens is a root
 * "usb" plus its number; a document id is the root id, ':' and the path inside the volume.
 */
public class UsbStorageProvider extends DocumentProviderBase {
    public static final Logger2 LOG = new Logger2(UsbStorageProvider.class.getSimpleName());
    public static final String AUTHORITY = "fileexplorer.filemanager.ds.usbstorage.documents";

    /**
     * Keyed by root id in insertion order, so roots are listed as usb0, usb1 and so on; both maps
     * are rebuilt from empty on every loadRoots.
     */
    public final LinkedHashMap<String, FatVolume> volumes = new LinkedHashMap<>();
    public final LinkedHashMap<String, String> titles = new LinkedHashMap<>();

    @Override
    public synchronized void loadRoots() {
        volumes.clear();
        titles.clear();
        for (UsbMassStorageDrive drive : UsbMassStorageDrive.getAttachedDrives()) {
            try {
                // The partition table is read through a device starting at sector 0, while each
                // file system gets a device offset to its partition's first sector.
                for (PartitionEntry partition : PartitionEntry.read(new DriveBlockDevice(drive, 0))) {
                    for (FileSystemProvider provider : FileSystemRegistry.providers) {
                        FatVolume volume = provider.openFileSystem(partition, new DriveBlockDevice(drive, partition.firstSector));
                        if (volume != null) {
                            // Numbering runs across all drives: two partitions on one drive and
                            // one on the next give usb0, usb1 and usb2.
                            String rootId = "usb" + volumes.size();
                            volumes.put(rootId, volume);
                            String label = volume.deleteTask.volumeLabel != null ? volume.deleteTask.volumeLabel.trim() : null;
                            // A label that is null, or blank after trimming, falls back to the
                            // drive's name.
                            titles.put(rootId, TextUtils.isEmpty(label) ? drive.getName() : label);
                            // The first provider that opens the partition wins, and later ones are
                            // not tried.
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                // A failing drive is skipped from the point of failure, and the remaining drives
                // are still read.
                LOG.error("Failed to open USB drive " + drive.getName(), e);
            }
        }
    }

    @Override
    public synchronized Cursor queryRoots(String[] projection) {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : ROOT_PROJECTION);
        for (String rootId : volumes.keySet()) {
            FatVolume volume = volumes.get(rootId);
            long total = volume.deleteTask.totalSectors * volume.deleteTask.bytesPerSector;
            // Free space is the unsigned 32-bit value at byte 488 of the fatVolume buffer times
            // the cluster size, capped below so it never reports more than the total.
            long free = (volume.fatVolume.buffer.getInt(488) & 0xFFFFFFFFL) * volume.deleteTask.getBytesPerCluster();
            result.newRow().add("root_id", rootId).add("flags", 2 | 0x100000).add("title", titles.get(rootId))
                    .add("document_id", rootId + ":/").add("path", "/").add("capacity_bytes", total)
                    .add("available_bytes", Math.min(free, total));
        }
        return result;
    }

    /** The file of a document id, found by walking down from the volume's root. */
    public synchronized UsbFile getFile(String documentId) throws FileNotFoundException {
        // Example: "usb0:/DCIM/a.jpg" splits at index 4 into volume usb0 and path "/DCIM/a.jpg".
        // An id with no colon, or one starting with it, has no volume.
        int split = documentId.indexOf(':');
        FatVolume volume = split > 0 ? volumes.get(documentId.substring(0, split)) : null;
        if (volume == null) {
            throw new FileNotFoundException("No USB volume for " + documentId);
        }
        UsbFile file = volume.listener;
        try {
            for (String name : documentId.substring(split + 1).split("/")) {
                // Leading, doubled or trailing slashes give empty names, so "usb0:/" resolves to
                // the starting file itself.
                if (name.isEmpty()) {
                    continue;
                }
                UsbFile next = null;
                for (UsbFile child : file.listFiles()) {
                    if (name.equals(child.getName())) {
                        next = child;
                        break;
                    }
                }
                if (next == null) {
                    throw new FileNotFoundException("Missing " + documentId);
                }
                file = next;
            }
        } catch (FileNotFoundException e) {
            // Rethrown unchanged; without this, the IOException branch below would catch it too
            // and replace it with a new exception.
            throw e;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return file;
    }

    public static void includeFile(MatrixCursor result, String documentId, UsbFile file) {
        // Directories get the directory type, and files take it from the last extension, so
        // "a.tar.gz" looks up "gz".
        String mimeType = file.isDirectory() ? MimeTypes.DIRECTORY : typeOf(file.getName());
        result.newRow().add("document_id", documentId).add("mime_type", mimeType).add("_display_name", file.getName())
                .add("last_modified", file.getOffset()).add("flags", 0).add("_size", file.getLength())
                .add("path", documentId.substring(documentId.indexOf(':') + 1));
    }

    public static String typeOf(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot >= 0 ? MimeTypes.getMimeType(name.substring(dot + 1)) : null;
        // A name without a dot, or an extension the lookup does not know, becomes
        // application/octet-stream.
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        includeFile(result, documentId, getFile(documentId));
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String sortOrder, String[] projection)
            throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(projection != null ? projection : DOCUMENT_PROJECTION);
        // Adding a slash only when it is missing keeps ids single-slashed: parent "usb0:/" gives
        // "usb0:/DCIM", and parent "usb0:/DCIM" gives "usb0:/DCIM/a.jpg", which getFile walks back
        // the same way.
        String prefix = parentDocumentId.endsWith("/") ? parentDocumentId : parentDocumentId + "/";
        try {
            for (UsbFile child : getFile(parentDocumentId).listFiles()) {
                includeFile(result, prefix + child.getName(), child);
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return result;
    }

    /** Reading copies the file to the cache first, since the volume is read through its clusters. */
    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        UsbFile file = getFile(documentId);
        // Any mode containing "w", such as "rw" or "wt", is refused, and so are directories.
        if (file.isDirectory() || mode.contains("w")) {
            throw new FileNotFoundException("Cannot open " + documentId + " for " + mode);
        }
        // The hex hash of the full id keeps same-named files from different folders apart, and
        // opening the same document again overwrites its earlier copy.
        File copy = new File(getContext().getCacheDir(), "usb_" + Integer.toHexString(documentId.hashCode()) + "_" + file.getName());
        try (InputStream in = new UsbFileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            throw new FileNotFoundException("Failed to read " + documentId + ": " + e.getMessage());
        }
        return ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
