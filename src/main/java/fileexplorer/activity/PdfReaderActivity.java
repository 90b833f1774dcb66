package fileexplorer.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfPasswordException;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.clean.ui.DialogClickHandler;
import app.core.Logger2;
import app.listener.DialogShowListener;
import pdf.PdfViewHolder;

import fileexplorer.filemanager.ds.R;

import java.util.Locale;

/**
 * Reads a PDF handed in as "pdfView://uri" (from the file list or, through the PDF alias, from
 * another app): shows its first page and the page count, and moves a page with the arrows.
 */
public class PdfReaderActivity extends AppCompatActivity {
    public static final Logger2 log = new Logger2("PdfReaderActivity");

    public Uri fileUri;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PdfViewHolder viewHolder = new PdfViewHolder();
    public View loadingView;
    public TextView pageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        viewHolder.pdfView = (PDFView) findViewById(R.id.pdf_view);
        loadingView = findViewById(R.id.v_pdf_loading);
        pageText = (TextView) findViewById(R.id.tv_pdf_page);
        findViewById(R.id.btn_pdf_back).setOnClickListener(v -> handleNavigationClick());
        // The arrows step from the page PDFView reports as current, and the label follows through
        // the onPageChange callback set in load, so these listeners never touch pageText.
        findViewById(R.id.btn_pdf_previous).setOnClickListener(
                v -> viewHolder.pdfView.jumpTo(viewHolder.pdfView.getCurrentPage() - 1));
        findViewById(R.id.btn_pdf_next).setOnClickListener(
                v -> viewHolder.pdfView.jumpTo(viewHolder.pdfView.getCurrentPage() + 1));
        fileUri = getIntent().getParcelableExtra("pdfView://uri");
        // Without a Uri there is nothing to load, so the activity closes before load runs and
        // before any dialog can be shown.
        if (fileUri == null) {
            log.error("No pdf uri in the intent", null);
            finish();
            return;
        }
        load(null);
    }

    /** Opens the document at its first page; a password is given for an encrypted one. */
    public void load(String password) {
        // The loading view comes back on every call, a password retry included, and only the
        // onLoad or onError callback hides it again.
        loadingView.setVisibility(View.VISIBLE);
        // Each call builds a fresh configuration from page 0, so a retry with a password reopens
        // at the start. PDFView counts pages from 0, so the label adds one: index 2 of a 10-page
        // document reads "3 / 10".
        viewHolder.pdfView.fromUri(fileUri)
                .defaultPage(0)
                .password(password)
                .onLoad(pageCount -> loadingView.setVisibility(View.GONE))
                .onPageChange((page, pageCount) -> pageText.setText(
                        String.format(Locale.US, "%d / %d", page + 1, pageCount)))
                .onError(t -> {
                    loadingView.setVisibility(View.GONE);
                    // An encrypted document, or a wrong password, asks for the password again.
                    if (t instanceof PdfPasswordException) {
                        // No toast for this case; the dialog is the only feedback, shown under a
                        // fixed tag through showSafely.
                        new InputDialogFragment().showSafely(this, "InputDialogFragment");
                        return;
                    }
                    // Any other failure logs the Uri and the cause and keeps the activity open
                    // with nothing rendered; the back button is the way out.
                    log.error("Fail to open pdf " + fileUri, t);
                    Toast.makeText(this, R.string.failed_to_open, Toast.LENGTH_SHORT).show();
                })
                .load();
    }

    /** The password typed for an encrypted document. */
    public void applyInput(String password) {
        load(password);
    }

    public void handleNavigationClick() {
        finish();
    }

    /**
     * Asks for the password of an encrypted document. OK is set once the dialog shows (an empty
     * password keeps it open); Cancel closes the reader, which has nothing to show without it.
     */
    public static class InputDialogFragment extends BaseDialogFragment.ThinkDialogFragment<PdfReaderActivity> {
        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            EditText editText = new EditText(getActivity());
            editText.setSingleLine(true);
            // The variation hides the typed characters as a password field does, and the text
            // class keeps the full keyboard.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.input_password);
            builder.customView = editText;
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel, new DialogClickHandler(this, 11));
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(new DialogShowListener(this, dialog, editText, 0));
            return dialog;
        }
    }

    @Override
    public void onDestroy() {
        // Recycled before super.onDestroy so the PDFView lets go of the opened document while the
        // activity is still being torn down.
        viewHolder.pdfView.recycle();
        super.onDestroy();
    }
}
