/*
 * Fits the positive button of an input dialog with its own click handler once the dialog is shown.
 * The type code picks which fragment class the stored fragment is cast to and which action code
 * goes to DialogActionListener2. Both the text field and the dialog go to that listener as well.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.manager.listener.DialogActionListener2;
import clean.lib.main.ui.activity.AboutActivity;
import clean.lib.news.ui.activity.NewsDeveloperActivity;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.BaseDialogFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final BaseDialogFragment.ThinkDialogFragment dialogFragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DialogShowListener(BaseDialogFragment.ThinkDialogFragment thinkDialogFragment, AlertDialog alertDialog, MaterialEditText materialEditText, int type) {
        this.type = type;
        this.dialogFragment = thinkDialogFragment;
        this.dialog = alertDialog;
        this.editText = materialEditText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is the positive button of the dialog
        switch (this.type) {
            // Type 0 requires an AboutActivity.EditTextDialogFragment and sends action code 2. A
            // fragment of another class fails the cast with ClassCastException.
            case 0: {
                AboutActivity.EditTextDialogFragment fragment = (AboutActivity.EditTextDialogFragment) this.dialogFragment;
                int defaultValue = AboutActivity.EditTextDialogFragment.REQUEST_CODE;
                this.dialog.getButton(-1).setOnClickListener(new DialogActionListener2(2, fragment, this.editText, this.dialog));
                return;
            }
            // Any type other than 0 lands here, requires a
            // NewsDeveloperActivity.UrlInputDialogFragment, and sends action code 3.
            default: {
                NewsDeveloperActivity.UrlInputDialogFragment fragment = (NewsDeveloperActivity.UrlInputDialogFragment) this.dialogFragment;
                int defaultValue = NewsDeveloperActivity.UrlInputDialogFragment.DEFAULT_FLAG;
                this.dialog.getButton(-1).setOnClickListener(new DialogActionListener2(3, fragment, this.editText, this.dialog));
                return;
            }
        }
    }
}
