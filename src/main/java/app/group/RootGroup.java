/*
 * Immutable data for one side menu group: an icon resource, a title and the rows listed under it.
 */
package app.group;

import app.explorer.network.RootsFragment;

import java.util.List;

/**
 * One group of the side menu (storage, bookmarks, apps, types): its icon, its title and its rows.
 */
public final class RootGroup {
    public final int iconRes;
    public final String title;
    /**
     * The given list is stored as it is, not copied.
     */
    public final List<RootsFragment.ListItem> children;

    public RootGroup(int iconRes, String title, List<RootsFragment.ListItem> children) {
        this.iconRes = iconRes;
        this.title = title;
        this.children = children;
    }
}
