/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public boolean enabled = true;
    public int textColor = 0xff000000;
    public float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        // Stored raw here, whereas the library clamps the size to 6–24 dp and converts it to
        // pixels.
        textSize = size;
    }
}
