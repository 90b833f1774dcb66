/*
 * Positive-button click handler that passes the click to the builder's positiveButtonClickListener
 * with which -1 (BUTTON_POSITIVE) and does not dismiss the dialog. Nothing happens when no
 * listener was set.
 */
package dialog;

import android.content.DialogInterface;
import android.view.View;

import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;

public final class ButtonClickListener implements View.OnClickListener {
    public final DialogBuilder builder;
    public final DialogInterface dialogInterface;

    public ButtonClickListener(DialogBuilder dialogBuilder, DialogInterface clickedDialog) {
        this.builder = dialogBuilder;
        this.dialogInterface = clickedDialog;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener onClickListener = this.builder.positiveButtonClickListener;
        if (onClickListener != null) {
            onClickListener.onClick(this.dialogInterface, -1);
        }
    }
}
