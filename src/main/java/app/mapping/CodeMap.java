/*
 * Holds a shared static table from integer keys to small integer codes, where several keys share
 * the same code. It also holds a per-instance list and a tag taken from the class name.
 */
package app.mapping;

import java.util.ArrayList;
import java.util.HashMap;

public final class CodeMap {
    public final ArrayList entries = new ArrayList();
    public static final HashMap codeMap = new HashMap() {
        {
            put(11, 2);
            put(12, 2);
            put(27, 2);
            put(28, 2);
            put(1, 0);
            put(4, 1);
            put(6, 1);
            put(14, 1);
            put(131, 3);
            put(7, 6);
            put(175, 4);
        }
    };

    public static final String TAG = CodeMap.class.getSimpleName();
}
