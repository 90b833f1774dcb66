/*
 * Offers a list of five content kinds for one document and opens the document accordingly.
 * newInstance stores the document in the arguments, and onCreateDialog reads it back into
 * documentInfo and builds the list. The click listener is built with kind 4 and receives the
 * fragment and the items. openWithMimeType is the route that hands the document to another app.
 */
package app.explorer.network;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.clean.ui.MultiActionClickListener;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.util.ArrayList;

/**
 * Opens a file whose type is not known as the kind the user picks: image (photo viewer), video
 * or audio (the app's players), text or anything (another app chosen by the system).
 */
public class OpenAsDialogFragment extends BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {
    public DocumentInfo documentInfo;

    public static OpenAsDialogFragment newInstance(DocumentInfo documentInfo) {
        OpenAsDialogFragment fragment = new OpenAsDialogFragment();
        Bundle args = new Bundle();
        // Keeping the document in the arguments lets the system recreate the fragment with the
        // same document.
        args.putParcelable("document", documentInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    /** Hands the file to another app as this type. */
    public void openWithMimeType(String mimeType) {
        FragmentActivity activity = getActivity();
        // A fragment that is no longer attached has no activity, and the request is dropped.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // documentInfo is set only in onCreateDialog, so this must not run before the dialog has
        // been created.
        intent.setDataAndType(documentInfo.derivedUri, mimeType);
        // Lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser titled open_as is shown every time instead of a default app being used.
        activity.startActivity(Intent.createChooser(intent, getString(R.string.open_as)));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        documentInfo = requireArguments().getParcelable("document");
        Context context = requireContext();
        ArrayList<BaseDialogFragment.ListItem> items = new ArrayList<>();
        // Ids 1 to 5 identify the entries to the click listener, in the order they are listed.
        items.add(new BaseDialogFragment.ListItem(1, context.getString(R.string.image)));
        items.add(new BaseDialogFragment.ListItem(2, context.getString(R.string.video)));
        items.add(new BaseDialogFragment.ListItem(3, context.getString(R.string.audio)));
        items.add(new BaseDialogFragment.ListItem(4, context.getString(R.string.text)));
        items.add(new BaseDialogFragment.ListItem(5, context.getString(R.string.other)));
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
        builder.setTitle(R.string.open_as);
        builder.items = items;
        builder.itemClickListener = new MultiActionClickListener(4, this, items);
        return builder.create();
    }
}
