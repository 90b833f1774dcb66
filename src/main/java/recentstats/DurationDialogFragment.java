/*
 * A bottom-sheet dialog offering four duration choices; selectDurationAndDismiss hands the chosen
 * duration to the presenter of the hosting activity and closes the sheet. The
 * 'sddf:duration_usage' argument decides whether the primary or the secondary duration changes.
 * Each of the four click listeners is built from this fragment and a code.
 */
package recentstats;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.clean.ui.ActionClickListener;
import app.clean.ui.ClickActionListener;
import app.ui.click.ButtonClickHandler;
import app.usage.stats.ItemFilter;
import mvp.ChartHost;
import mvp.ChartViewModel;
import dialog.BaseDialogHostFragment;
import fileexplorer.filemanager.ds.R;
import app.renlalin.model.MainPresenterContract;

public class DurationDialogFragment extends BaseDialogHostFragment {
    public static final int NONE = 0;

    /**
     * When the arguments are missing, the activity is not a ChartHost, or its presenter is not a
     * MainPresenterContract, nothing is updated, but the dialog still closes.
     */
    public final void selectDurationAndDismiss(int duration) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Selects which of the presenter's durations gets updated
            int hostType = bundle.getInt("sddf:duration_usage", 1);
            FragmentActivity activity = getActivity();
            if (activity != null && (activity instanceof ChartHost)) {
                ChartViewModel corePro = ((ChartHost) activity).presenterDelegate;
                if (corePro.getPresenter() instanceof MainPresenterContract) {
                    MainPresenterContract appUsagePresenter = (MainPresenterContract) corePro.getPresenter();
                    // A missing key falls back to 1, the primary duration; any value other than 1
                    // or 2 changes nothing.
                    if (hostType == 1) {
                        appUsagePresenter.setPrimaryDuration(duration);
                    } else if (hostType == 2) {
                        appUsagePresenter.setSecondaryDuration(duration);
                    }
                }
            }
        }
        // Allowing state loss avoids an exception when the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context context = requireContext();
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.MenuBottomSheetDialog);
        dialog.setContentView(R.layout.dialog_recent_app_statistics_duration);

        TextView lastHourTextView = dialog.findViewById(R.id.tv_last_one_hour);
        TextView todayTextView = dialog.findViewById(R.id.tv_today);
        TextView yesterdayTextView = dialog.findViewById(R.id.tv_yesterday);
        TextView lastWeekTextView = dialog.findViewById(R.id.tv_last_week);

        // Only these two labels are set in code; the last-hour and last-week entries keep their
        // layout text.
        todayTextView.setText(ItemFilter.getDurationLabel(2, context));
        yesterdayTextView.setText(ItemFilter.getDurationLabel(3, context));

        lastHourTextView.setOnClickListener(new ClickActionListener(this, 23));
        todayTextView.setOnClickListener(new ActionClickListener(this, 20));
        yesterdayTextView.setOnClickListener(new ButtonClickHandler(this, 27));
        lastWeekTextView.setOnClickListener(new app.diary.handlers.ActionClickListener(this, 22));

        return dialog;
    }
}
