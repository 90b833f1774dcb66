/*
 * Builds the delete-confirmation content. It chooses the title, note and recycle-bin checkbox from
 * whether the files are remote, whether the recycle bin preference is on, and where the files
 * live. For local files, CalculateFilesSizeTask runs in the background and its listener writes the
 * item count and total size into detailsView. The resulting view becomes the ConfirmDialog's
 * contentView.
 */
package app.storage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.base.ConfirmDialog;

import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.util.List;

import task.CalculateFilesSizeTask;
import app.util2.CollectionUtils2;

public final class DeleteConfirmView extends ConfirmDialog {
    public final Activity activity;
    public final TextView detailsView;
    public final CheckBox recycleBinCheckBox;
    /** Whether the details line (item count and size) shows; read by {@link #refresh()}. */
    public boolean showDetails = true;

    public DeleteConfirmView(Activity activity, List<DocumentInfo> fileList, boolean isRemote, boolean inRecycleBin, boolean isSecondaryStorage) {
        super(activity);
        String str;
        // Replaces the details text once the background size task reports back; onStart leaves the
        // text unchanged.
        CalculateFilesSizeTask.Listener sizeListener = new CalculateFilesSizeTask.Listener() {
            @Override // task.CalculateFilesSizeTask.Listener
            public final void onResult(long count, long size) {
                DeleteConfirmView.this.detailsView.setText(DeleteConfirmView.this.activity.getString(R.string.recycle_bin_details, new Object[]{Long.valueOf(count), Formatter.formatFileSize(DeleteConfirmView.this.activity, size)}));
            }

            @Override // task.CalculateFilesSizeTask.Listener
            public final void onFailed() {
                // On failure the details still show, with zero items and "0MB".
                DeleteConfirmView.this.detailsView.setText(DeleteConfirmView.this.activity.getString(R.string.recycle_bin_details, new Object[]{0, "0MB"}));
            }

            @Override // task.CalculateFilesSizeTask.Listener
            public final void onStart() {
            }
        };
        this.activity = activity;
        View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_delete_confirm, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_delete_title);
        this.detailsView = (TextView) inflate.findViewById(R.id.tv_delete_details);
        this.recycleBinCheckBox = (CheckBox) inflate.findViewById(R.id.cb_recycle_bin);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_delete_note);
        // Remote files get a plain item-count title plus a warning note. This branch reads
        // fileList.get(0), so the list must hold at least one item.
        if (isRemote) {
            str = activity.getString(R.string.delete_item_count, new Object[]{Integer.valueOf(fileList.size())});
            textView2.setVisibility(0);
            textView2.setText(R.string.delete_remote_files_warning);
            if (fileList.size() == 1) {
                this.detailsView.setText(activity.getString(R.string.msg_confirm_to_delete_file, new Object[]{fileList.get(0).displayName}));
            } else {
                // The plural message still receives only the first file's name.
                this.detailsView.setText(activity.getString(R.string.msg_confirm_to_delete_files, new Object[]{fileList.get(0).displayName}));
            }
        } else {
            SharedPreferences sharedPreferences = activity.getSharedPreferences("file.explorer.manager.clean.ant_preferences", 0);
            // The recycle bin counts as enabled when the preference is missing or has no
            // "recycleBin" key (default true).
            if (sharedPreferences == null || sharedPreferences.getBoolean("recycleBin", true)) {
                // Files already in the recycle bin are deleted outright, so the title uses a plain
                // count and a note explains it.
                if (inRecycleBin) {
                    str = activity.getString(R.string.delete_item_count, new Object[]{Integer.valueOf(fileList.size())});
                    textView2.setVisibility(0);
                    textView2.setText(activity.getString(R.string.msg_delete_recycle_bin));
                } else if (isSecondaryStorage) {
                    str = activity.getString(R.string.delete_item_count, new Object[]{Integer.valueOf(fileList.size())});
                    textView2.setVisibility(0);
                    textView2.setText(activity.getString(R.string.msg_delete_secondary_storage));
                } else {
                    // Only in this case is the move-to-bin title used and the checkbox shown,
                    // ticked by default. Its click handler also gets the title view, activity and
                    // file list.
                    str = activity.getString(R.string.move_to_recycle_bin_item_count, new Object[]{Integer.valueOf(fileList.size())});
                    this.recycleBinCheckBox.setVisibility(0);
                    this.recycleBinCheckBox.setChecked(true);
                    this.recycleBinCheckBox.setOnClickListener(new ClickActionListener(this, textView, activity, fileList, 0));
                }
            } else {
                // With the recycle bin turned off, only the count title is shown, with no note or
                // checkbox.
                str = activity.getString(R.string.delete_item_count, new Object[]{Integer.valueOf(fileList.size())});
            }
        }
        textView.setText(str);
        this.contentView = inflate;
        // Sizes are computed only for local files. Remote files keep the confirm message set above
        // in detailsView.
        if (!isRemote) {
            CalculateFilesSizeTask sizeTask = new CalculateFilesSizeTask(activity, fileList);
            sizeTask.listener = sizeListener;
            CollectionUtils2.executeTask(sizeTask, new Void[0]);
        }
    }

    /** Shows or hides the details line as {@link #showDetails} says. */
    public void refresh() {
        detailsView.setVisibility(showDetails ? View.VISIBLE : View.GONE);
    }
}
