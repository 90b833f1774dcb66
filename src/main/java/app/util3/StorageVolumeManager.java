/*
 * Reads platform StorageVolume objects into StorageVolumeInfo records, then converts those into
 * VolumeDetails with numeric type, state and mount flags and an id of "emulated" or "public:" plus
 * the UUID. If no volume is marked primary, which includes devices below API 30 where the list is
 * empty, a primary entry built from Environment is put first.
 */
package app.util3;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import fileexplorer.filemanager.ds.R;

/**
 * Lists the device's storage volumes through StorageManager. The primary shared storage is
 * always listed, also when the platform reports no volume for it.
 */
public final class StorageVolumeManager {
    public final Context context;

    public StorageVolumeManager(Context context) {
        this.context = context;
    }

    public ArrayList<VolumeDetails> getVolumes() {
        ArrayList<VolumeDetails> result = new ArrayList<>();
        boolean hasPrimary = false;
        for (StorageVolumeInfo info : getStorageVolumes()) {
            VolumeDetails volume = new VolumeDetails();
            volume.path = info.path;
            volume.description = info.description;
            // Mounted maps to 2 and read-only to 3; any other state leaves the field at its
            // default.
            if (Environment.MEDIA_MOUNTED.equals(info.state)) {
                volume.state = 2;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(info.state)) {
                volume.state = 3;
            }
            if (info.primary) {
                hasPrimary = true;
                volume.type = 2;
                volume.id = "emulated";
                volume.mountFlags = 1 | 2;
            } else {
                volume.type = 0;
                // A volume without a UUID gets the id "public:null" from string concatenation.
                volume.id = "public:" + info.uuid;
                volume.fsUuid = info.uuid;
                volume.mountFlags = 2;
            }
            result.add(volume);
        }
        // Makes sure the primary storage is always listed and always first, even when the platform
        // gave no volumes.
        if (!hasPrimary) {
            VolumeDetails volume = new VolumeDetails();
            volume.type = 2;
            volume.id = "emulated";
            volume.mountFlags = 1 | 2;
            volume.path = Environment.getExternalStorageDirectory();
            String state = Environment.getExternalStorageState();
            // Any state other than read-only, including unmounted ones, is reported as 2 here.
            volume.state = Environment.MEDIA_MOUNTED_READ_ONLY.equals(state) ? 3 : 2;
            result.add(0, volume);
        }
        return result;
    }

    /** The private volume behind an emulated one; here the volume itself. */
    public VolumeDetails getPrivateVolume(VolumeDetails volume) {
        return volume;
    }

    public static String getVolumeDescription(Context context, VolumeDetails volume) {
        if (volume != null && !TextUtils.isEmpty(volume.description)) {
            // A null volume or an empty label falls back to the generic external storage string.
            return volume.description;
        }
        return context.getString(R.string.root_external_storage);
    }

    public ArrayList<StorageVolumeInfo> getStorageVolumes() {
        ArrayList<StorageVolumeInfo> result = new ArrayList<>();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // getDirectory needs API 30, so earlier versions return no volumes and getVolumes supplies
        // only the Environment-based primary.
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return result;
        }
        List<StorageVolume> volumes = manager.getStorageVolumes();
        for (StorageVolume volume : volumes) {
            File dir = volume.getDirectory();
            // Unmounted volumes have no directory and are skipped, so they never reach getVolumes.
            if (dir == null) {
                continue;
            }
            StorageVolumeInfo info = new StorageVolumeInfo();
            info.path = dir;
            info.primary = volume.isPrimary();
            info.uuid = volume.getUuid();
            info.description = volume.getDescription(context);
            info.state = volume.getState();
            result.add(info);
        }
        return result;
    }
}
