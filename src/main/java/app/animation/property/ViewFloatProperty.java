/*
 * Base for animatable float properties of a view, built by name only; subclasses supply the get
 * and setValue bodies.
 */
package app.animation.property;

import android.util.FloatProperty;

/**
 * A named float property of a view that an animator reads with get and writes with setValue.
 */
public abstract class ViewFloatProperty extends FloatProperty {

    public ViewFloatProperty(String name) {
        super(name);
    }
}
