/*
 * Icon and title are fixed per row, while value and loading can change. loading starts true, so a
 * new row shows as loading even when built with a value.
 */
package model;

/**
 * A row of the engine set-up screen: icon, title and value. A row shows its loading state until
 * the screen fills in its value.
 */
public final class EngineInfoItem {
    public final int iconRes;
    public final String title;
    public String value;
    public boolean loading = true;

    public EngineInfoItem(int iconRes, String title, String value) {
        this.iconRes = iconRes;
        this.title = title;
        this.value = value;
    }
}
