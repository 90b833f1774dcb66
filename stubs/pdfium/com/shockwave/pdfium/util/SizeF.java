// Stands in for PdfiumAndroid's scaled page size (com.shockwave.pdfium.util.SizeF), which is not
// served: a page's width and height after scaling.
package com.shockwave.pdfium.util;

public class SizeF {
    public final float width;
    public final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
