/*
 * Plain holder of one volume's fields; the accessors choose which path to use and whether writes
 * are allowed.
 */
package app.util3;

import java.io.File;

/**
 * A storage volume as the storage roots see it: state 2 mounted or 3 mounted read-only, type 2
 * emulated (the primary shared storage) or 0 public (SD card, USB disk), mount flag 1 primary
 * and 2 visible to the user.
 */
public final class VolumeDetails {
    public String id;
    public String fsUuid;
    public int type;
    public int state;
    public int mountFlags;
    public DiskInfo disk;
    public String description;
    public File path;
    public File internalPath;

    public File getPath() {
        return path;
    }

    public File getInternalPath() {
        // Falls back to path when no internal path is set.
        return internalPath != null ? internalPath : path;
    }

    public boolean isWritable() {
        // Only state 2 counts; a read-only mount (3) or any other state gives false.
        return state == 2;
    }
}
