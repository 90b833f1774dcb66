/*
 * Keeps a process-wide list of file system providers, filled once when the class loads with a
 * single FatFileSystemProvider.
 */
package usb.fat;

import java.util.ArrayList;

public final class FileSystemRegistry {

    public final static ArrayList<FileSystemProvider> providers;

    public static final class FileSystemException extends Exception {}

    static {
        providers = new ArrayList<>();
        // registers the built-in FAT provider
        {
            FileSystemProvider fatProvider = new FatFileSystemProvider();
            // ArrayList is not synchronized, and only this add is guarded by the class lock.
            synchronized (FileSystemRegistry.class) {
                providers.add(fatProvider);
            }
        }
    }
}
