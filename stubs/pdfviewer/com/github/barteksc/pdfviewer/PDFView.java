// Stands in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), which is not
// served: shows one page of a PDF at a time, drawn by android.graphics.pdf.PdfRenderer at the
// view's width, and moves between pages with jumpTo.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfPasswordException;

public class PDFView extends FrameLayout {
    private final ImageView pageView;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private OnPageChangeListener pageChangeListener;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageView = new ImageView(context);
        pageView.setAdjustViewBounds(true);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page (0-based), kept within the document. */
    public void jumpTo(int page) {
        if (renderer == null || renderer.getPageCount() == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, renderer.getPageCount() - 1));
        try (PdfRenderer.Page pdfPage = renderer.openPage(currentPage)) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.max(1, width * pdfPage.getHeight() / Math.max(1, pdfPage.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageView.setImageBitmap(bitmap);
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, renderer.getPageCount());
        }
    }

    /** Closes the document. */
    public void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (java.io.IOException ignored) {
            // The descriptor is gone either way.
        }
        descriptor = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private String password;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /** Opens the document and shows the default page; failures go to the error listener. */
        public void load() {
            recycle();
            pageChangeListener = onPageChange;
            try {
                descriptor = getContext().getContentResolver().openFileDescriptor(uri, "r");
                if (password != null && Build.VERSION.SDK_INT >= 35) {
                    renderer = new PdfRenderer(descriptor,
                            new LoadParams.Builder().setPassword(password).build());
                } else {
                    renderer = new PdfRenderer(descriptor);
                }
            } catch (Exception | LinkageError e) {
                recycle();
                if (onError != null) {
                    // PdfRenderer refuses a document it cannot decrypt with a SecurityException.
                    onError.onError(e instanceof SecurityException ? new PdfPasswordException(e.getMessage()) : e);
                }
                return;
            }
            if (onLoad != null) {
                onLoad.loadComplete(renderer.getPageCount());
            }
            jumpTo(defaultPage);
        }
    }
}
