/*
 * An immutable pair of color ints that DialCellView applies to its title and subtitle text when it
 * creates them.
 */
package app.lock.view;

import androidx.annotation.ColorInt;

public final class ColorTheme {
    public final @ColorInt
    int titleColor;
    public final @ColorInt
    int subtitleColor;

    public ColorTheme(int titleColor, int subtitleColor) {
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
    }
}
