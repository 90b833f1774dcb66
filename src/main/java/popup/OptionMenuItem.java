/*
 * A data holder that PopupMenuView reads when it builds rows; only id is fixed, and a new entry
 * starts enabled and unchecked.
 */
package popup;

import android.graphics.drawable.Drawable;

/**
 * One entry of a bubble popup menu: its title, state and an icon on one of its four sides.
 */
public final class OptionMenuItem {
    public final int id;
    public CharSequence title;
    public boolean enabled = true;
    public boolean checked;
    public Drawable leftIcon;
    public Drawable topIcon;
    public Drawable rightIcon;
    public Drawable bottomIcon;

    public OptionMenuItem(int id) {
        this.id = id;
    }
}
