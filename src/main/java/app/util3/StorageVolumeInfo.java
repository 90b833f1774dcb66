/*
 * A plain mutable record filled by StorageVolumeManager.getStorageVolumes from platform volumes;
 * only the UUID and label have getters, the other fields are read directly.
 */
package app.util3;

import java.io.File;

/**
 * A storage volume as listed on television devices: its mount point, whether it is the primary
 * storage, its file system UUID, label and Environment media state.
 */
public final class StorageVolumeInfo {
    public File path;
    public boolean primary;
    public String uuid;
    public String description;
    public String state;

    public String getUuid() {
        return uuid;
    }

    public String getDescription() {
        return description;
    }
}
