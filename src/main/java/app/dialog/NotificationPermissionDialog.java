/*
 * Shows a dialog suggesting the user allow notifications, built from a custom layout with a try
 * button and a close icon. Each has its own click listener. The builder hides the title and uses
 * the inflated view as the whole body. onStart then makes the window background transparent and
 * sizes the window to the screen width less a margin.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clean.ui.ActionClickListener4;
import app.util.DensityUtils;
import app.util.DeviceUtils;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import androidx.fragment.app.FragmentActivity;

import fileexplorer.filemanager.ds.R;

public class NotificationPermissionDialog extends BaseDialogFragment.ThinkDialogFragment<FragmentActivity> {

    public static final int DEFAULT_VALUE = 0;

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View dialogView = View.inflate(getContext(), R.layout.dialog_suggest_post_notification, null);
        dialogView.findViewById(R.id.btn_try).setOnClickListener(new ActionClickListener4(this, 10));
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new androidx.mediarouter.app.nvJULBLc_2(this, 12));
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
        // 8 is View.GONE, so the title takes no space.
        builder.titleVisibility = 8;
        builder.customView = dialogView;
        return builder.create();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Before attach or before the dialog exists, neither can be used, so sizing is skipped.
        if (getContext() != null && getDialog() != null) {
            Window window = getDialog().getWindow();
            int horizontalPadding = DensityUtils.dpToPx(30.0f);
            // A transparent window background lets the layout's own background and shape show
            // instead of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Screen width minus a 30dp margin on each side, height wraps content
            window.setLayout(DeviceUtils.getScreenSize(getContext()).x - (horizontalPadding * 2), -2);
        }
    }
}
