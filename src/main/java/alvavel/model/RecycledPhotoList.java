/*
 * Wraps recycled photos as a checkable expandable group with an empty title, tagged by an integer
 * group id.
 */
package alvavel.model;

import clean.lib.similarphoto.model.RecycledPhoto;

import java.util.List;

import expandable.CheckableExpandableGroup;

public final class RecycledPhotoList extends CheckableExpandableGroup<RecycledPhoto> {
    public final int groupId;

    public RecycledPhotoList(int groupId, List<RecycledPhoto> items) {
        super("", items);
        this.groupId = groupId;
    }
}
