/*
 * Hosts one dialog explaining how to grant document access. initContent shows the fragment, which
 * builds a titled dialog with a guide image, a fixed message and an OK button. Dismissing the
 * dialog finishes this activity. The fragment keeps the default cancelable setting, so a back
 * press or a touch outside the dialog also closes it and ends the activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;

import app.base2.BaseContentActivity;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class DataDocumentGuideDialogActivity extends BaseContentActivity {

    public static final int NO_ANIM = 0;

    @Override
    public final void initContent() {
        DataDocumentGuideDialogActivity.DocumentGuideDialogFragment documentGuideDialogFragment = new DataDocumentGuideDialogActivity.DocumentGuideDialogFragment();
        documentGuideDialogFragment.showSafely(this, "DocumentGuideDialogFragment");
    }

    public static class DocumentGuideDialogFragment extends BaseDialogFragment {
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            FragmentActivity activity = getActivity();

            DialogBuilder builder = new DialogBuilder(activity);
            builder.setTitle(R.string.dialog_title_how_to_do);
            // The guide image is loaded through AppCompatResources so that vector drawables work
            // on every supported API level.
            builder.icon = AppCompatResources.getDrawable(activity, R.drawable.img_document_access_guide);
            builder.setMessage(R.string.dialog_msg_click_bottom_button);
            builder.setPositiveButton(R.string.ok, null);
            return builder.create();
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            // super runs before finishing the host; getActivity is null once the fragment is
            // detached, and that case is skipped.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
