/*
 * Declares only a static int array of three ids, read by index.
 */
package app.ui.overlay;

public final class ResourceIds {

    // Attribute resource ids.
    public static final int[] attrIds = {2130968694, 2130968695, 2130969922};
}
