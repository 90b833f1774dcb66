// Stands in for PdfiumAndroid's PdfPasswordException (com.shockwave.pdfium), which is not served:
// the document needs a password, or the one given is wrong.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
