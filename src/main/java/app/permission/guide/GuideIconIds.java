/*
 * Holds a static two-entry integer array that every caller shares and can modify.
 */
package app.permission.guide;

public final class GuideIconIds {

    public static final int[] iconIds = new int[] {
            2130968919,
            2130968923,
    };

}
