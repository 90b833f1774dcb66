/*
 * Plain mutable holder for one backup item's id, name, path, package, type and version; toString
 * prints every field except version.
 */
package app.backup.model;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class BackupItemInfo {
    public int id;
    public String name;
    public String path;
    public String pkg;
    public int type;
    public int version;

    @Override
    @NonNull
    public final String toString() {
        return String.format(Locale.US, "type: %d, id: %d, path: %s, name: %s, pkg: %s", type, id, path, name, pkg);
    }
}
