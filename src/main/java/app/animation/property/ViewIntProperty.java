/*
 * Base for animatable view properties; the super constructor fixes the value type to Integer.
 */
package app.animation.property;

import android.util.Property;

/**
 * A named int property of a view that an animator reads with get.
 */
public abstract class ViewIntProperty extends Property {

    public ViewIntProperty(String name) {
        super(Integer.class, name);
    }
}
