package listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.manager.listener.ViewActionClickListener;
import clean.lib.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * Once the version code dialog shows, its positive button exists: the button then checks and
 * stores the typed version code itself, so a bad entry keeps the dialog open.
 */
public final class DialogShowHandler implements DialogInterface.OnShowListener {
    public final MiscInfoDebugActivity.UpdateVersionCodeDialog dialogFragment;
    public final AlertDialog dialog;
    public final MaterialEditText textField;
    public final int defaultValue;

    public DialogShowHandler(MiscInfoDebugActivity.UpdateVersionCodeDialog dialogFragment, AlertDialog dialog, MaterialEditText textField, int defaultValue) {
        this.dialogFragment = dialogFragment;
        this.dialog = dialog;
        this.textField = textField;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ViewActionClickListener(1, dialogFragment, textField, dialog));
    }
}
