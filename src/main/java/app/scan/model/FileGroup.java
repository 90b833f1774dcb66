/*
 * Holds an id, a list of files and a caller-supplied size; the size is not computed from the list.
 */
package app.scan.model;

import clean.lib.whatsappcleaner.model.FileInfo;

import java.util.ArrayList;
import java.util.List;

public final class FileGroup {
    public final int id;
    public final List<FileInfo> files;
    public final long size;

    public FileGroup(int id, ArrayList files, long size) {
        this.id = id;
        this.files = files;
        this.size = size;
    }
}
