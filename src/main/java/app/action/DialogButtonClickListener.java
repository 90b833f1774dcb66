package app.action;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import app.manager.listener.ViewActionClickListener;
import clean.lib.news.ui.activity.NewsActivity;
import fileexplorer.filemanager.ds.R;

/**
 * The positive button of a text-entry dialog, set once the dialog shows. Type 2 is the about
 * screen's developer code (checked by ViewActionClickListener); type 3 opens the news page at
 * the typed URL. An empty entry shakes the field and keeps the dialog open.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int type;
    public final BaseDialogFragment.ThinkDialogFragment dialogFragment;
    public final EditText editText;
    public final AlertDialog dialog;

    public DialogButtonClickListener(int type, BaseDialogFragment.ThinkDialogFragment dialogFragment, EditText editText, AlertDialog dialog) {
        this.type = type;
        this.dialogFragment = dialogFragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (type == 2) {
            // ViewActionClickListener handles the about dialog under any case it has no other use for.
            new ViewActionClickListener(-1, dialogFragment, editText, dialog).onClick(view);
            return;
        }
        String url = editText.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            editText.startAnimation(AnimationUtils.loadAnimation(dialogFragment.getActivity(), R.anim.shake));
            return;
        }
        Intent intent = new Intent(dialogFragment.getActivity(), NewsActivity.class);
        intent.putExtra("news://contnet_url", url);
        dialogFragment.startActivity(intent);
        dialog.dismiss();
    }
}
