/*
 * A constant holder for generated attribute arrays; the private constructor prevents instances.
 */
package res;

import fileexplorer.filemanager.ds.R;

/**
 * Attribute sets read by the app's own views.
 */
public final class Styleable {

    /**
     * The bubble behind a popup menu: 0 arrow size, 1 arrow offset, 2 corner radius, 3 arrow side.
     */
    public static final int[] BUBBLE_LAYOUT = R.styleable.BubbleLayout;

    private Styleable() {
    }
}
