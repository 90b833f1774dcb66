/*
 * Builds an OK-only dialog titled with the document's display name. Its message lists the known
 * details, one per line.
 */
package app.explorer.network;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

/**
 * The details of a document (its "document" argument): name, size, path and last change.
 */
public class DetailDialogFragment extends BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The argument must be present: a missing document makes info null, and the first
        // isDirectory call throws.
        DocumentInfo info = requireArguments().getParcelable("document");
        Context context = requireContext();
        StringBuilder message = new StringBuilder();
        // Directories get no size line.
        if (!info.isDirectory()) {
            message.append(context.getString(R.string.size)).append(": ")
                    .append(Formatter.formatFileSize(context, info.size)).append('\n');
        }
        if (info.path != null) {
            message.append(context.getString(R.string.file_path)).append(": ").append(info.path).append('\n');
        }
        // A zero or negative time counts as unknown and leaves the date out; the date line has no
        // label and no trailing newline.
        if (info.lastModified > 0) {
            message.append(DateUtils.formatDateTime(context, info.lastModified,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR));
        }
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(context);
        builder.title = info.displayName;
        // trim removes the newline left by the last line when the date is missing; for a directory
        // with a path and no date, the message is just the path line.
        builder.message = message.toString().trim();
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }
}
