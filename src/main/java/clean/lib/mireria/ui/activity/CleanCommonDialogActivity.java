/*
 * Activity that exists only to host a dialog. initContent puts the intent's action into the
 * arguments of an ActionDialogFragment and shows it. The fragment's dialog spins an icon under a
 * "deleting" message. It hands the action to ActionAnimationEndListener, which switches to the
 * completion text when the spin ends. Dismissing the dialog finishes the hosting activity, so the
 * activity closes when the dialog does.
 */
package clean.lib.mireria.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base2.BaseContentActivity;
import app.core.Logger2;

import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogStyle;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;

import app.clean.ui.ActionClickListener;

import fileexplorer.filemanager.ds.R;

public class CleanCommonDialogActivity extends BaseContentActivity {
    public static final Logger2 LOG = new Logger2("CleanCommonDialogActivity");

    @Override
    public final void initContent() {
        Intent intent = getIntent();
        String action = intent.getAction();

        ActionDialogFragment confirmDialogFragment = new ActionDialogFragment();
        Bundle confirmDialogFragmentArgs = new Bundle();
        // The key "action" must match the one onCreateDialog reads back from its arguments.
        confirmDialogFragmentArgs.putString("action", action);
        confirmDialogFragment.setArguments(confirmDialogFragmentArgs);
        confirmDialogFragment.showSafely(this, "CleanCommonDialogFragment");
    }

    public static class ActionDialogFragment extends ThinkDialogFragment<CleanCommonDialogActivity> {
        public static final int REQUEST_CODE = 0;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getArguments is set by initContent before the fragment is shown, so the arguments
            // are expected to be non-null here.
            Bundle args = getArguments();
            //noinspection ConstantConditions
            String action = args.getString("action");

            //noinspection ConstantConditions
            View contentView = View.inflate(getContext(), R.layout.dialog_common_clean, null);

            final ImageView iconView = contentView.findViewById(R.id.iv_fan);
            final TextView titleView = contentView.findViewById(R.id.tv_desc);
            titleView.setText(R.string.deleting);
            // The icon turns from 0 to 7200 degrees, which is 20 full turns, over 3000 ms. The
            // decelerate interpolator slows the turns toward the end.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iconView, View.ROTATION, 0, 7200).setDuration(3000);
            objectAnimator.setInterpolator(new DecelerateInterpolator());
            // The listener replaces the "deleting" title and the spinning icon once the 3000 ms
            // run ends.
            objectAnimator.addListener(new ActionAnimationEndListener(action, titleView, iconView));
            objectAnimator.start();

            View closeButton = contentView.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new ActionClickListener(CleanCommonDialogActivity.ActionDialogFragment.this, 13));

            DialogBuilder builder = new DialogBuilder(getContext());
            builder.dialogStyle = DialogStyle.BIG;
            builder.customView = contentView;
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);

            // getActivity can be null after the fragment is detached, so finish is called only
            // while a host activity is still attached.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
