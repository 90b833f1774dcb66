/*
 * Supplies the three root rows that the media provider base turns into roots, and narrows only the
 * downloads root to a subfolder. Archive and APK roots match their MIME types across the whole top
 * folder, while downloads match every type.
 */
package fileexplorer.provider;

import android.os.Environment;

import app.util3.MimeTypes;
import fileexplorer.filemanager.ds.R;

import java.io.File;

/** Archives and APK files of the shared storage, each kind as one list, and the downloaded files. */
public class NonMediaDocumentsProvider extends MediaDocumentsProvider {

    @Override
    public Object[][] rootTable() {
        return new Object[][]{
                {"archive_root", R.string.root_archive, MimeTypes.ARCHIVE_TYPES, null},
                {"apk_root", R.string.root_apk, new String[]{MimeTypes.APK}, null},
                {"download_root", R.string.root_download, new String[]{"*/*"}, null}};
    }

    /** Downloads are the files of the storage's Download folder. */
    @Override
    public File getTopFolder(Object[] root) {
        // Any other root id falls back to the whole top folder.
        return "download_root".equals(root[0])
                ? new File(getTopFolder(), Environment.DIRECTORY_DOWNLOADS) : getTopFolder();
    }
}
