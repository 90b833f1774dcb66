/*
 * List item with display settings: icon, texts, action, size and enabled state.
 */
package store.model;

import androidx.annotation.DrawableRes;

import taskresult.ItemHandler;

public final class ItemStyle extends BaseItem {
    public boolean bold = false;
    /**
     * -16777216 is 0xFF000000, opaque black in ARGB.
     */
    public int backgroundColor = -16777216;
    @DrawableRes
    public int iconRes;
    public String label;
    public String hint;
    public ItemHandler action;
    public String subtitle;
    public boolean enabled;
    public int width;
    public int textSize;
    public int height;
}
