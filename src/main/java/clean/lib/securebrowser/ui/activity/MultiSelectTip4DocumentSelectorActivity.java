/*
 * Shows a one-off tip dialog about choosing an app to open a document, and finishes its host
 * activity when that dialog closes. The never-show button records a flag in the secure_browser
 * preferences.
 */
package clean.lib.securebrowser.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.ui.BaseActivity2;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class MultiSelectTip4DocumentSelectorActivity extends BaseActivity2
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // An IllegalStateException from showing the fragment is swallowed.
            new MultiSelectTipDialog().show(getSupportFragmentManager(), "multi_select_tip_4_document_selector");
        } catch (IllegalStateException ignored)
        {
        }
    }

    public static class MultiSelectTipDialog extends BaseDialogFragment
    {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState)
        {
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());

            builder.title = "Choose an app to open it";

            // A null listener means OK only closes the dialog.
            builder.setPositiveButton(R.string.ok, null);

            builder.setNegativeButton(R.string.never_show, new DialogInterface.OnClickListener()
            {
                @Override
                public final void onClick(DialogInterface dialog, int which)
                {
                    // Mode 0 is MODE_PRIVATE. The flag is only written here, and both the
                    // preferences and the editor are null-checked before use.
                    SharedPreferences sharedPreferences = MultiSelectTipDialog.this.getActivity()
                            .getSharedPreferences("secure_browser", 0);
                    SharedPreferences.Editor editor;
                    if (sharedPreferences == null)
                    {
                        editor = null;
                    } else
                    {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null)
                    {
                        editor.putBoolean("multi_select_tip_for_document_never_show", true);
                        // apply writes to disk asynchronously, so the click returns without
                        // waiting.
                        editor.apply();
                    }
                }
            });

            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog)
        {
            // Any dismissal, by a button or by cancelling, finishes the activity, so the activity
            // lives only as long as the tip.
            super.onDismiss(dialog);

            Activity activity = getActivity();
            if (activity != null)
            {
                activity.finish();
            }
        }
    }


}
