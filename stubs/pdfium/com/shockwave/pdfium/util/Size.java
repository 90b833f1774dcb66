// Stands in for PdfiumAndroid's page size (com.shockwave.pdfium.util.Size), which is not served:
// a page's width and height in pixels.
package com.shockwave.pdfium.util;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
