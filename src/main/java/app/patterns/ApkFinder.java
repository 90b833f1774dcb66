/*
 * The walk hands each APK to onApkFound and asks isCancelled; the request's found flag is both the
 * stop signal and the record of success, set just before result and the callback so later APKs are
 * not reported.
 */
package app.patterns;

import android.content.pm.PackageManager;

import app.backup.model.ItemDetails;
import app.backup.model.TimedName;
import app.util.DeviceUtils;

import java.io.File;

/**
 * Looks through the APK files of a storage walk for one of the requested package, hands the first
 * one found to the request's callback and then stops the walk.
 */
public final class ApkFinder implements AppTrafficInfo {
    public final AppPackageListener.ScanRequest request;

    public ApkFinder(AppPackageListener.ScanRequest request) {
        this.request = request;
    }

    @Override
    public boolean isCancelled() {
        // found is the only thing this side reports as cancellation.
        return request.found;
    }

    @Override
    public void onApkFound(TimedName apk) {
        PackageManager pm = request.context.getPackageManager();
        File file = new File(apk.name);
        DeviceUtils.ApkInfo info = DeviceUtils.getApkInfo(pm, file);
        // Unparsable APKs and APKs of other packages are skipped without touching the request, so
        // the walk goes on.
        if (info == null || !request.packageName.equals(info.packageName)) {
            return;
        }
        ItemDetails item = new ItemDetails();
        item.fileName = info.appName;
        item.sourcePath = apk.name;
        item.modifiedTime = file.lastModified();
        request.found = true;
        request.result = item;
        request.callback.onApkFound(item);
    }
}
