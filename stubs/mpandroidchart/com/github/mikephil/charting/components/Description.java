/* Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): holds what the app gives it. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }
}
