/*
 * Sets the bold flag on any item passed in that is an ItemStyle, leaving every other BaseItem type
 * untouched.
 */
package taskresult;

import java.util.function.Consumer;

import store.model.BaseItem;
import store.model.ItemStyle;

public final class CardMarker implements Consumer {

    @Override
    public final void accept(Object item) {
        BaseItem baseItem = (BaseItem) item;
        if (baseItem instanceof ItemStyle) {
            ((ItemStyle) baseItem).bold = true;
        }
    }
}
