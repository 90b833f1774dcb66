package fileexplorer.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import app.documents.DocumentOperations;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** D9: an app of the user apps root is backed up as its APK into the AppBackup folder. */
@RunWith(RobolectricTestRunner.class)
public class AppsProviderTest {

    @Test
    public void userAppIsBackedUpAsItsApk() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4, 42});
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        String documentId = null;
        try (Cursor c = resolver.query(DocumentOperations.buildChildDocumentsUri(AppsProvider.AUTHORITY, "user_apps:"), null, null, null, null)) {
            while (c.moveToNext()) {
                if ("com.example.notes".equals(c.getString(c.getColumnIndex("summary")))) {
                    documentId = c.getString(c.getColumnIndex("document_id"));
                }
            }
        }
        assertEquals("user_apps:com.example.notes", documentId);

        Uri backup = DocumentOperations.createDocument(resolver, DocumentOperations.buildDocumentUri(AppsProvider.AUTHORITY, documentId),
                DocumentOperations.buildTreeUri(ExternalStorageProvider.AUTHORITY, "AppBackup"), "Notes.apk");
        assertNotNull(backup);
        File saved = new File(Environment.getExternalStorageDirectory(), "AppBackup/Notes.apk");
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
