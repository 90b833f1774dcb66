/*
 * Plain list item tap handler: passes the tapped position to the builder's itemClickListener and
 * then dismisses the dialog. The callback runs before dismiss. Without a listener the tap notifies
 * no one and leaves the dialog open.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;

public final class ItemClickDismissListener implements AdapterView.OnItemClickListener {
    public final DialogBuilder builder;
    public final Dialog dialog;

    public ItemClickDismissListener(DialogBuilder dialogBuilder, AlertDialog alertDialog) {
        this.builder = dialogBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogInterface.OnClickListener onClickListener = this.builder.itemClickListener;
        if (onClickListener != null) {
            Dialog currentDialog = this.dialog;
            onClickListener.onClick(currentDialog, i);
            currentDialog.dismiss();
        }
    }
}
