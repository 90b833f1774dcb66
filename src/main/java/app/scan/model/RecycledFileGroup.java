/*
 * Checkable expandable group of recycled files with an empty title; count is stored as given, not
 * derived from the list.
 */
package app.scan.model;

import clean.lib.whatsappcleaner.model.RecycledFile;

import expandable.CheckableExpandableGroup;

import java.util.List;

public final class RecycledFileGroup extends CheckableExpandableGroup<RecycledFile> {
    public final int count;

    public RecycledFileGroup(int count, List<RecycledFile> files) {
        super("", files);
        this.count = count;
    }
}
