/*
 * Shows a save bar with a name field and confirm and cancel buttons, and passes the result to the
 * hosting BaseActivity. The fragment arguments supply the starting "display_name" and a fallback
 * "mime_type". When existingDocument is set, confirm overwrites that document instead of creating
 * one. The text watcher clears existingDocument on any edit unless ignoreNextChange was set first,
 * which lets one text change through while keeping it.
 */
package app.explorer.network;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.base.FragmentBase;
import app.core.Logger2;
import app.util3.DocumentCopyUtils;
import fileexplorer.activity.BaseActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

public class SaveDialogFragment extends FragmentBase implements View.OnClickListener {

    public static final int INITIAL_STATE = 0;

    public EditText nameEditor;
    /**
     * A one-shot flag that textWatcher reads and resets on the next text change.
     */
    public boolean ignoreNextChange;
    /**
     * The document to overwrite on confirm; null means confirm creates a new document.
     */
    public DocumentInfo existingDocument;
    public ImageButton confirmButton;
    public ProgressBar progressBar;

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
        }

        @Override
        public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
            SaveDialogFragment fragment = SaveDialogFragment.this;
            // The flag is used up here, so only the first change after it is set keeps
            // existingDocument; a second edit clears it.
            if (fragment.ignoreNextChange) {
                fragment.ignoreNextChange = false;
            } else {
                fragment.existingDocument = null;
            }
        }
    };

    @Override
    public final void onClick(View view) {
        Logger2 log = BaseActivity.LOG;
        BaseActivity baseActivity = (BaseActivity) getActivity();
        switch (view.getId()) {
            case android.R.id.button1: {
                DocumentInfo existingDoc = existingDocument;
                if (existingDoc != null) {
                    baseActivity.overwriteDocument(existingDoc);
                    break;
                } else {
                    Bundle bundle = getArguments();
                    String mimeTypes = bundle.getString("mime_type");
                    String displayName = nameEditor.getText().toString();
                    // A type guessed from the typed name overrides the argument; when the guess is
                    // empty, the "mime_type" argument is used, so a name with no recognised type
                    // still gets the caller's type.
                    String detectedMime = DocumentCopyUtils.getMimeTypeFromName(displayName);
                    if (!TextUtils.isEmpty(detectedMime)) {
                        mimeTypes = detectedMime;
                    }
                    baseActivity.createDocument(mimeTypes, displayName);
                    break;
                }
            }
            case android.R.id.button2: {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(this);
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, but the change can be lost if that state is later restored.
                transaction.commitAllowingStateLoss();
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_save, container, false);
        ((View) view.findViewById(R.id.background)).setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.colorPrimary));
        ImageButton cancelButton = view.findViewById(android.R.id.button2);
        cancelButton.setOnClickListener(this);
        EditText nameField = view.findViewById(android.R.id.title);
        nameEditor = nameField;
        nameField.addTextChangedListener(textWatcher);
        // Setting the initial name fires onTextChanged; with ignoreNextChange false, this sets
        // existingDocument to null.
        nameField.setText(getArguments().getString("display_name"));
        ImageButton confirm = view.findViewById(android.R.id.button1);
        confirmButton = confirm;
        confirm.setOnClickListener(this);
        // Confirm starts disabled, whatever the initial name is.
        confirmButton.setEnabled(false);
        progressBar = view.findViewById(android.R.id.progress);
        return view;
    }
}
