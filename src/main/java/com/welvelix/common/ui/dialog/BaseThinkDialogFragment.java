/*
 * Base dialog fragment that switches itself to a frameless style on creation. The theme comes from
 * the host activity's thNoFrameDialogTheme attribute, with ThDialogFragment used when that
 * attribute is unset. createAlertDialog posts a task to the main thread and returns an AlertDialog
 * built for the activity.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import fileexplorer.filemanager.ds.R;

import app.task2.DispatchRunnable;

public abstract class BaseThinkDialogFragment extends DialogFragment {

    public static final int STYLE_NONE;

    static {
        STYLE_NONE = 0;
    }

    public final AlertDialog createAlertDialog() {
        // The posted task runs on a later main-loop pass, after the dialog below has been created
        // and returned.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, 18));
        return new BaseDialogFragment.DialogBuilder(getActivity()).create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getActivity();
        // Without an attached activity no theme can be resolved, so the fragment keeps its default
        // style.
        if (context == null) {
            return;
        }

        // Fall back to the default dialog theme when the no-frame theme attribute is not set
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.thNoFrameDialogTheme, typedValue, true);
        int themeId = typedValue.resourceId;
        // resolveAttribute leaves resourceId at 0 when the attribute is absent or is not a
        // reference.
        if (themeId == 0) {
            themeId = R.style.ThDialogFragment;
        }

        setStyle(STYLE_NO_FRAME, themeId);
    }
}
