// Stands in for AndroidPdfViewer's OnErrorListener (com.github.barteksc:android-pdf-viewer), which is not
// served.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
