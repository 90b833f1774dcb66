/*
 * Checkable expandable group of FileInfo under a title, keeping its own reference to the file list
 * and an initially empty selection set.
 */
package app.scan.model;

import clean.lib.whatsappcleaner.model.FileInfo;

import expandable.CheckableExpandableGroup;

import java.util.HashSet;
import java.util.List;

public final class FileInfoGroup extends CheckableExpandableGroup<FileInfo> {
    public final List<FileInfo> files;
    public final HashSet selectedItems;

    public FileInfoGroup(String title, List<FileInfo> files) {
        super(title, files);
        this.files = files;
        this.selectedItems = new HashSet();
    }
}
