/*
 * Holds static int arrays of attribute resource ids, grouped into named sets. Each array lists its
 * ids in ascending numeric order. Any code that reads these arrays by index depends on that order
 * and on each entry's position, so inserting or reordering entries shifts every later index.
 */
package app.styles;

public final class StyleableIds {
    public static final int[] themeAttrs = {
            2130969027, 2130969028, 2130969152, 2130969154, 2130969159, 2130969163
    };

    public static final int[] colorAttrs = {
            2130969237, 2130969242, 2130969243, 2130969244, 2130969245, 2130969713,
            2130969714, 2130969715, 2130969716, 2130969717, 2130970298, 2130970299
    };

    public static final int[] sizeAttrs = {
            2130969010, 2130969810, 2130969990
    };

    public static final int[] shapeAttrs = {
            2130968917, 2130969651, 2130969712, 2130969770, 2130969941, 2130970113
    };

    public static final int[] iconAttrs = {
            2130969637, 2130969877, 2130969886, 2130969887, 2130969888, 2130969889,
            2130969890, 2130969891, 2130969892, 2130969893
    };

    public static final int[] textAttrs = {
            2130968893, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948,
            2130969949, 2130970089, 2130970090
    };

    public static final int[] dimenAttrs = {
            2130969326, 2130970052, 2130970324
    };

    public static final int[] androidAttrs = {
            16842752, 16842970, 2130968722, 2130969817, 2130969820, 2130970240
    };
}
