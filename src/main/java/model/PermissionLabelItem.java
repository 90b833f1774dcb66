/*
 * A group of the expandable permission list titled with the label; the superclass gets a fresh
 * empty app list for callers to fill.
 */
package model;

import java.util.ArrayList;

import expandable.ExpandableGroup;

/**
 * One sensitive permission label of the permission manager with the installed apps that hold it.
 * type is the label's permission group id; it picks the label's icon.
 */
public class PermissionLabelItem extends ExpandableGroup<InstalledAppInfo> {
    public final int type;

    public PermissionLabelItem(int type, String title) {
        super(title, new ArrayList<>());
        this.type = type;
    }
}
