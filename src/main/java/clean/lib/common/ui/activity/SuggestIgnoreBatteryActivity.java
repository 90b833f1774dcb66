/*
 * Shows a non-cancelable dialog suggesting that the app be exempted from battery optimization,
 * with an enable button and a close icon whose actions live in the listener classes given codes 8
 * and 14. When a result for request code 257 comes back, the activity reads the current exemption
 * state from PowerManager, logs it as success or failed, and finishes.
 */
package clean.lib.common.ui.activity;

import analytics.Analytics;

import app.clean.ui.ActionClickListener;

import app.ui.click.ButtonClickHandler;

import app.util.DensityUtils;

import app.util.DeviceUtils;

import com.welvelix.common.ui.dialog.BaseDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

import app.base2.BaseContentActivity;

public class SuggestIgnoreBatteryActivity extends BaseContentActivity {

    @Override
    public final void initContent() {
        try {
            SuggestIgnoreBatteryDialogFragment fragment = new SuggestIgnoreBatteryDialogFragment();
            fragment.setCancelable(false);
            fragment.show(getSupportFragmentManager(), "SuggestIgnoreBatteryOptimizationDialogFragment");
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // resultCode is ignored; the outcome is read directly from PowerManager, so a grant is
        // counted even if the result code does not reflect it.
        if (requestCode == 257) {
            boolean granted = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                    .isIgnoringBatteryOptimizations(getPackageName());
            HashMap params = new HashMap<>();
            params.put("result", granted ? "success" : "failed");
            params.put("from", "TaskResult");
            Analytics.getInstance().logEvent("PER_IgnoreBattery", params);

            finish();
        } else {
            // Other request codes keep the base activity's handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static class SuggestIgnoreBatteryDialogFragment extends BaseDialogFragment.ThinkDialogFragment<SuggestIgnoreBatteryActivity> {

        public static final int REQUEST_CODE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            View view = View.inflate(getContext(), R.layout.dialog_suggest_ignore_battery_optimization, null);

            view.findViewById(R.id.btn_enable).setOnClickListener(new ActionClickListener(this, 8));

            view.findViewById(R.id.iv_close).setOnClickListener(new ButtonClickHandler(this, 14));

            // The translucent no-title style together with setView means the dialog shows only the
            // inflated layout, with no built-in buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogNoTitleTranslucent);
            builder.setView(view);

            return builder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();

            Context context = getContext();
            if (context == null) return;

            Dialog dialog = getDialog();
            if (dialog == null) return;

            Window dialogWindow = dialog.getWindow();

            int padding = DensityUtils.dpToPx(30f);
            // A transparent window background leaves only the inflated layout visible.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the screen width minus 30 dp on each side. For example, if 30 dp is 90 px
            // and the screen is 1080 px wide, the dialog is 1080 - 180 = 900 px wide, with height
            // fitting the content.
            dialogWindow.setLayout(DeviceUtils.getScreenSize(getContext()).x - 2 * padding, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
