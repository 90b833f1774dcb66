/*
 * Abstract base whose subclasses must implement clone returning a Key; the int field starts at -1.
 */
package androidx.constraintlayout.motion.widget;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;

public abstract class Key {
    public HashMap<String, ConstraintAttribute> PmWuSOdO;
    public int nvJULBLc = -1;

    @Override
    public abstract Key clone();
}
