package app.torvetor;

/**
 * Attribute ids in a fixed order. Code that indexes this array depends on these positions.
 */
public final class ItemAttrs {
    // Raw attribute resource ids
    public static final int[] attrs = new int[]{2130968921, 2130968922, 2130968931, 2130968932};
}
