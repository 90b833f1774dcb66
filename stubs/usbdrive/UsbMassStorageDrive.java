package usbdrive;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stands in for a USB mass-storage drive attached over OTG and its bulk-transfer driver: the
 * drive's sectors are the bytes of a disk image file. The image is named by the system property
 * "usb.drive.image"; without it, or when the file is missing, no drive is attached.
 */
public final class UsbMassStorageDrive {
    public static final String IMAGE_PROPERTY = "usb.drive.image";
    public static final int SECTOR_SIZE = 512;

    public final File image;

    public UsbMassStorageDrive(File image) {
        this.image = image;
    }

    /** The drives attached now: none, or the one of the configured image. */
    public static UsbMassStorageDrive[] getAttachedDrives() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return new UsbMassStorageDrive[0];
        }
        return new UsbMassStorageDrive[]{new UsbMassStorageDrive(new File(path))};
    }

    public String getName() {
        return image.getName();
    }

    public long getCapacity() {
        return image.length();
    }

    public int getSectorSize() {
        return SECTOR_SIZE;
    }

    /** Reads len bytes at a byte offset of the drive. */
    public void read(long offset, byte[] buffer, int start, int len) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(image, "r")) {
            file.seek(offset);
            file.readFully(buffer, start, len);
        }
    }

    /** Writes len bytes at a byte offset of the drive. */
    public void write(long offset, byte[] buffer, int start, int len) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
            file.seek(offset);
            file.write(buffer, start, len);
        }
    }
}
