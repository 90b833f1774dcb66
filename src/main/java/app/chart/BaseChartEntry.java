/*
 * Holds an entry's numeric value, defaulting to 0, plus an optional attached object and icon that
 * both start null.
 */
package app.chart;

import android.graphics.drawable.Drawable;

public abstract class BaseChartEntry {

    public float value = 0f;
    public Object data = null;
    public Drawable icon = null;

    public BaseChartEntry() {
    }

    public float getValue() {
        return value;
    }

    public BaseChartEntry(float value) {
        super();
        this.value = value;
    }

}
