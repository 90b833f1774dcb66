package fileexplorer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import fileexplorer.filemanager.ds.R;

@RunWith(RobolectricTestRunner.class)
public class PdfReaderActivityTest {

    /**
     * With an empty trailer addition the document carries no /Encrypt key.
     */
    private static Uri pdf(String name, int pages) throws Exception {
        return pdf(name, pages, "");
    }

    /**
     * Objects are numbered 1 for the catalog, 2 for the page tree and 3 onward for the pages. With
     * three pages, kids is "3 0 R 4 0 R 5 0 R " and Count is 3. The trailer text is inserted just
     * before the closing >>, so it must end with a space.
     */
    private static Uri pdf(String name, int pages, String trailer) throws Exception {
        StringBuilder kids = new StringBuilder();
        StringBuilder objects = new StringBuilder();
        for (int i = 0; i < pages; i++) {
            kids.append(3 + i).append(" 0 R ");
            objects.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R >> endobj\n");
        }
        String body = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + pages + " /MediaBox [0 0 595 842] >> endobj\n"
                + objects + "trailer << /Root 1 0 R " + trailer + ">>\n%%EOF\n";
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ISO_8859_1 writes one byte per character, so the text goes to disk as written.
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
        // The page is shown in the shape of its A4 MediaBox, which it takes from the page tree.
        Bitmap shown = ((BitmapDrawable) ((ImageView) ((ViewGroup) activity.findViewById(R.id.pdf_view))
                .getChildAt(0)).getDrawable()).getBitmap();
        // The height follows the MediaBox ratio rounded, height = round(width × 842 / 595); for
        // example, a width of 1000 gives 1415.
        assertEquals(Math.round(shown.getWidth() * 842f / 595f), shown.getHeight());

        // Three clicks from page 1: two reach page 3, and the third must leave it on page 3.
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
        // The dialog appears after idling, so the looper runs before it is read.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Asking for the password must not close the reader.
        assertFalse(activity.isFinishing());

        // Only the negative button, cancel, is expected to finish the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
