package model;

import java.util.List;

import expandable.ExpandableGroup;

/**
 * One sensitive permission label of the permission manager with the installed apps that hold it.
 * type picks the label's icon.
 */
public class PermissionLabelItem extends ExpandableGroup<InstalledAppInfo> {
    public final int type;

    public PermissionLabelItem(String title, List<InstalledAppInfo> apps, int type) {
        super(title, apps);
        this.type = type;
    }
}
