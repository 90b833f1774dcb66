/*
 * Reports whether the app may use shared storage: from API 30 it needs all-files access, and below
 * that a granted WRITE_EXTERNAL_STORAGE permission.
 */
package app.util3;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public final class StoragePermissions {
  public static boolean hasStoragePermission(Activity activity) {
    return Build.VERSION.SDK_INT >= 30 ? Environment.isExternalStorageManager() : (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
  }
}
