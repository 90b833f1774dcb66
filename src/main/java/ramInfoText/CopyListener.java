/*
 * Puts the text of the clip shown on the content screen onto the system clipboard, under the label
 * "clipboard_manager", and confirms with a short toast.
 */
package ramInfoText;

import android.view.View;
import android.widget.Toast;

import app.util.DeviceUtils;
import clean.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import fileexplorer.filemanager.ds.R;

/**
 * Copies the shown clip back into the system clipboard.
 */
public final class CopyListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public CopyListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // clipContent is read at tap time, so whatever clip the screen holds then is the one
        // copied.
        DeviceUtils.copyToClipboard(activity, "clipboard_manager", activity.clipContent.text);
        Toast.makeText(activity, R.string.copy_succeed, Toast.LENGTH_SHORT).show();
    }
}
