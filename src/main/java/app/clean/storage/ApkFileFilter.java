/*
 * Accepts a file only when its name ends in .apk, matched case-sensitively.
 */
package app.clean.storage;

import java.io.File;
import java.io.FileFilter;

public final class ApkFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(".apk");
    }
}
