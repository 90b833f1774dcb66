/*
 * Shows the update dialog over an otherwise blank activity. The version info passed in the
 * launching intent is handed to the dialog fragment, and dismissing the dialog closes the
 * activity.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import presenter.BasePresenter;
import app.base2.InitializingActivity;
import app.ui.overlay.ClickHandler2;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

public class UpdateDialogActivity extends InitializingActivity<BasePresenter> {

    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = new LinearLayout(this);
        contentView.setOnClickListener(new ClickHandler2(this, 3));
        setContentView(contentView);

        // The info is read under the key version_info. If that extra is absent, this is null and
        // null is passed on.
        LatestVersionInfo versionInfo = getIntent().getParcelableExtra("version_info");

        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        // The fragment argument uses a different key, versionInfo, from the intent extra.
        args.putParcelable("versionInfo", versionInfo);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    public static class UpdateDialogFragment extends app.update.UpdateDialogFragment {
        @Override
        public final void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            Activity activity = getActivity();
            // Unlike the flexible dialog, there is no isFinishing check here, and finish runs
            // after super.onDismiss.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
