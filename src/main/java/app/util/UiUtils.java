/*
 * Lists the device's mounted storage volumes as pairs of an optional storage type and an absolute
 * path, reaching StorageManager through the application object held by MainThread2.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.MainThread2;
import app.telsara.model.StorageType;
import app.telsara.model.TelsaRaPair;

/**
 * Device facts the screens show.
 */
public final class UiUtils {

    /** The mounted storage volumes of the device. */
    public static final class StorageVolumes {
        /**
         * Each mounted volume with a path: removable ones are SD cards, the others (the primary
         * storage) have no storage type.
         */
        public static List<TelsaRaPair> getVolumes() {
            List<TelsaRaPair> volumes = new ArrayList<>();
            StorageManager storageManager = (StorageManager) MainThread2.application.getSystemService(Context.STORAGE_SERVICE);
            // StorageVolume.getDirectory exists only from API 30, so older devices get an empty
            // list rather than a crash.
            if (storageManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return volumes;
            }
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                File directory = volume.getDirectory();
                // Volumes that are not mounted report no directory and are left out.
                if (directory == null) {
                    continue;
                }
                // Any non-removable volume, normally the primary storage, gets a null type, so
                // callers read null as internal storage.
                volumes.add(new TelsaRaPair(volume.isRemovable() ? StorageType.SdCard : null, directory.getAbsolutePath()));
            }
            return volumes;
        }
    }
}
