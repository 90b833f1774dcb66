/*
 * Holds one process-wide raw HashMap that any code can read or change through the static field.
 */
package app.cache2;

import java.util.HashMap;

public final class SharedMapHolder {

    // 应用内共享的Map，仅保存在内存中，不会被持久化
    public static final HashMap cache = new HashMap();

}
