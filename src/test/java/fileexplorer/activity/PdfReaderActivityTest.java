package fileexplorer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfReaderActivityTest.ShadowPdfRenderer.class,
        PdfReaderActivityTest.ShadowPage.class})
public class PdfReaderActivityTest {

    /** Robolectric has no PDF engine: pages are counted from the file's page objects. */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws java.io.IOException {
            byte[] bytes;
            try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
                bytes = in.readAllBytes();
            }
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            if (text.contains("/Encrypt")) {
                // As the platform renderer does for a document it cannot decrypt.
                throw new SecurityException("password required or incorrect password");
            }
            Matcher m = Pattern.compile("/Type\\s*/Page\\b(?!s)").matcher(text);
            while (m.find()) {
                pages++;
            }
            if (pages == 0) {
                throw new java.io.IOException("not a PDF");
            }
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            return Shadow.newInstanceOf(PdfRenderer.Page.class);
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected int getWidth() {
            return 612;
        }

        @Implementation
        protected int getHeight() {
            return 792;
        }

        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }

    private static Uri pdf(String name, int pages) throws Exception {
        return pdf(name, pages, "");
    }

    private static Uri pdf(String name, int pages, String trailer) throws Exception {
        StringBuilder kids = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objects.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] >> endobj\n");
        }
        String body = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + pages + " >> endobj\n"
                + objects + "trailer << /Root 1 0 R " + trailer + ">>\n%%EOF\n";
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body.getBytes(StandardCharsets.ISO_8859_1));
        }
        return Uri.fromFile(file);
    }

    @Test
    public void opensOnTheFirstPageWithThePageCountAndTurnsPages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfReaderActivity.class)
                .putExtra("pdfView://uri", pdf("three.pdf", 3));
        PdfReaderActivity activity = Robolectric.buildActivity(PdfReaderActivity.class, intent)
                .setup().get();
        TextView page = activity.findViewById(R.id.tv_pdf_page);
        assertEquals("1 / 3", page.getText().toString());

        activity.findViewById(R.id.btn_pdf_next).performClick();
        activity.findViewById(R.id.btn_pdf_next).performClick();
        activity.findViewById(R.id.btn_pdf_next).performClick();
        assertEquals("the last page stops the arrow", "3 / 3", page.getText().toString());
        activity.findViewById(R.id.btn_pdf_previous).performClick();
        assertEquals("2 / 3", page.getText().toString());
    }

    @Test
    public void anEncryptedDocumentAsksForItsPasswordAndCancelClosesTheReader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfReaderActivity.class)
                .putExtra("pdfView://uri", pdf("locked.pdf", 1, "/Encrypt 9 0 R "));
        PdfReaderActivity activity = Robolectric.buildActivity(PdfReaderActivity.class, intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
