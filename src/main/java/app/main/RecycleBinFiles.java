/*
 * Both methods build paths from the external storage root plus RECYCLE_BIN_FOLDER. getRecycledFile
 * goes through getRecycleBinDir, so it creates the folder as well.
 */
package app.main;

import android.content.Context;
import android.os.Environment;

import app.util3.FileOperations;

import java.io.File;

/**
 * The file recycle bin: a folder on the primary storage (the one the recycle bin root shows)
 * holding each recycled file under its uuid.
 */
public final class RecycleBinFiles {

    /**
     * Created when missing, so that files can be moved in at once.
     */
    public static File getRecycleBinDir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), FileOperations.RECYCLE_BIN_FOLDER);
        // mkdirs returns false both when the folder already exists and when creation fails, so its
        // result is not checked, and a failure only shows when something is written into the
        // folder.
        dir.mkdirs();
        return dir;
    }

    public static File getRecycledFile(Context context, String uuid) {
        return new File(getRecycleBinDir(context), uuid);
    }
}
