/*
 * Mutable data for a list header: a view type fixed at construction, plus an icon resource, title
 * and subtitle that AppSectionAdapter binds into its header row.
 */
package app.applock.list;

import androidx.annotation.DrawableRes;

public final class SectionHeaderItem {

    public final int viewType;
    @DrawableRes
    public int iconRes;
    public String title;
    public String subtitle;

    public SectionHeaderItem(int viewType) {
        this.viewType = viewType;
    }
}
