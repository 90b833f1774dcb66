/*
 * Hosts the flexible in-app update prompt. The activity sets a blank LinearLayout as its content
 * and shows a dialog fragment with OK and Cancel buttons. Dismissing that dialog finishes the
 * activity, so the activity lasts only as long as the dialog.
 */
package com.welvelix.common.appupdate;

import app.clean.ui.ActionClickListener2;

import app.browser.ui.ClickDispatcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import fileexplorer.filemanager.ds.R;

public class FlexibleUpdateByGpDialogActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = new LinearLayout(this);
        contentView.setOnClickListener(new ClickDispatcher(this, 6));
        setContentView(contentView);

        UpdateByGpDialogFragment fragment = new UpdateByGpDialogFragment();
        fragment.showSafely(this, "UpdateByGpFlexibleDialogFragment");
    }

    public static class UpdateByGpDialogFragment extends BaseDialogFragment.ThinkDialogFragment<FlexibleUpdateByGpDialogActivity> {
        public static final int INITIAL_VALUE = 0;

        @Override
        public final @Nullable
        View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // attachToRoot is false, so the view is only returned here and the fragment framework
            // attaches it.
            View view = inflater.inflate(R.layout.dialog_update_by_gp_flexible, container, false);

            AppCompatButton okButton = view.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new app.callbacks2.ClickDispatcher(this, 1));

            AppCompatButton cancelButton = view.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new ActionClickListener2(this, 25));

            return view;
        }

        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            Activity activity = getActivity();
            // The finishing check keeps finish from being called a second time when the activity
            // is already closing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }

            // The activity is finished before super.onDismiss runs, which is the reverse of the
            // order used in UpdateDialogActivity.
            super.onDismiss(dialog);
        }
    }
}
