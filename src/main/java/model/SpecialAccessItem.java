/*
 * Immutable row data: action, title and icon are fixed at construction and cannot change
 * afterwards.
 */
package model;

/**
 * One row of the permission manager's special access page: which settings screen it opens
 * (action), its title and its icon.
 */
public final class SpecialAccessItem {
    public final int action;
    public final String title;
    public final int iconRes;

    public SpecialAccessItem(int action, String title, int iconRes) {
        this.action = action;
        this.title = title;
        this.iconRes = iconRes;
    }
}
