/*
 * Builds the recycle-bin confirmation content: a caller-supplied title plus a details line. The
 * details line is filled in by a CalculateFilesSizeTask started in the constructor. The listener
 * writes the item count and formatted total size, or a zero placeholder on failure.
 */
package app.storage;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.ConfirmDialog;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

import task.CalculateFilesSizeTask;
import app.util2.CollectionUtils2;

public final class RecycleBinDialogView extends ConfirmDialog {
    public final Activity activity;
    public final TextView detailsView;

    public RecycleBinDialogView(FragmentActivity activity, ArrayList fileList, String title) {
        super(activity);
        // onStart does nothing, so the layout's own details text stays until a result or failure
        // arrives.
        CalculateFilesSizeTask.Listener mDeleteCallback = new CalculateFilesSizeTask.Listener() {

            @Override // task.CalculateFilesSizeTask.Listener
            public final void onResult(long count, long size) {
                // Formatter.formatFileSize renders bytes in human units, e.g. 1536000 becomes
                // about "1.5 MB" depending on locale and platform units.
                RecycleBinDialogView.this.detailsView.setText(RecycleBinDialogView.this.activity.getString(R.string.recycle_bin_details, new Object[]{Long.valueOf(count), Formatter.formatFileSize(RecycleBinDialogView.this.activity, size)}));
            }


            @Override
            public final void onFailed() {
                // Failure shows zero items and a fixed "0MB" rather than leaving the previous
                // text.
                RecycleBinDialogView.this.detailsView.setText(RecycleBinDialogView.this.activity.getString(R.string.recycle_bin_details, new Object[]{0, "0MB"}));
            }


            @Override
            public final void onStart() {
            }
        };
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_recycle_bin, null);
        TextView textView = view.findViewById(R.id.tv_delete_title);
        this.detailsView = view.findViewById(R.id.tv_delete_details);
        textView.setText(title);
        contentView = view;
        // The size task starts as soon as the view is built, before the dialog is shown.
        CalculateFilesSizeTask sizeTask = new CalculateFilesSizeTask(activity, fileList);
        sizeTask.listener = mDeleteCallback;
        CollectionUtils2.executeTask(sizeTask, new Void[0]);
    }
}
