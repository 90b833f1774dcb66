package fileexplorer.provider;

import app.util3.MimeTypes;
import fileexplorer.filemanager.ds.R;

/** Archives and APK files of the shared storage, each kind as one list. */
public class NonMediaDocumentsProvider extends MediaDocumentsProvider {

    @Override
    public Object[][] rootTable() {
        return new Object[][]{
                {"archive_root", R.string.root_archive, MimeTypes.ARCHIVE_TYPES, null},
                {"apk_root", R.string.root_apk, new String[]{MimeTypes.APK}, null}};
    }
}
