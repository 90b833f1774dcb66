/*
 * Holds one expandable group of recycle-bin screenshots, with its numeric id and an initially
 * empty set for the selected entries.
 */
package app.screenshot;

import clean.lib.screenshotclean.model.RecycleBinScreenshot;

import expandable.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashSet;

public final class RecycleBinGroup extends ExpandableGroup<RecycleBinScreenshot> {

    public final int groupId;
    public final HashSet selectedIds;

    public RecycleBinGroup(int i, String str, ArrayList list) {
        super(str, list);
        this.groupId = i;
        this.selectedIds = new HashSet();
    }
}
