/*
 * Receives the size that AppSizeScanner measured for one package, with the package named alongside
 * the size.
 */
package app.scan;

import app.clean.storage.AppSizeScanner;

/** Gets the size the package manager measured for an app (cache, code and data together). */
public interface ServiceStartMode extends AppSizeScanner.SizeCallback {
    void onPackageSize(long size, String packageName);
}
