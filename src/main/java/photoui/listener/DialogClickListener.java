/*
 * Handles a button press on one of two dialog fragments, chosen by actionType, with the payload
 * cast to the type that action expects. Type 0 reads a Bundle from the confirm-clean dialog and
 * passes either one group's photoSet or every selected photo to the presenter's markForClean, then
 * logs a clean_similar_photos analytics event with a count range. Any other type reads a
 * NumberPicker value, stores it as user_random_number and ends the process. The which argument is
 * not read, so any button wired to this listener runs the action.
 */
package photoui.listener;

import app.main.AppPrefs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.NumberPicker;

import analytics.Analytics;
import app.util2.AppUtils;
import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ThinkDialogFragment;
import contract.ISimilarPhotoMainPresenter;
import mvp.ChartViewModel;
import alvavel.model.PhotoGroup;
import alvavel.model.PhotoItem;
import fileexplorer.ui.dev.DeveloperActivity;

import java.util.HashMap;
import java.util.Set;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final ThinkDialogFragment target;
    public final Object payload;

    public DialogClickListener(ThinkDialogFragment target, Object payload, int type) {
        this.actionType = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0 : {
                AlvaVelMainActivity.ConfirmCleanDialog dialogFragment =
                        (AlvaVelMainActivity.ConfirmCleanDialog) target;
                Bundle data = (Bundle) payload;

                AlvaVelMainActivity activity =
                        (AlvaVelMainActivity) dialogFragment.getActivity();
                // getActivity is null once the fragment is detached; then nothing is marked and no
                // event is logged.
                if (activity != null) {
                    // A Bundle without clean_group reads false, which takes the
                    // all-selected-photos path.
                    boolean isGroup = data.getBoolean("clean_group");
                    ChartViewModel<ISimilarPhotoMainPresenter> presenter = activity.presenterDelegate;
                    if (isGroup) {
                        // A missing group_position reads 0, so the first adapter item is used.
                        int groupPosition = data.getInt("group_position");
                        PhotoGroup group =
                                (PhotoGroup) activity.photoAdapter.getItem(groupPosition);
                        Set<PhotoItem> deleteSet = group.photoSet;

                        presenter.getPresenter().markForClean(deleteSet);
                        Analytics analytics = Analytics.getInstance();
                        HashMap<String, String> params = new HashMap<>();
                        // The event records a bucketed range from formatCountRange, not the exact
                        // count.
                        params.put("range", AppUtils.formatCountRange(deleteSet.size()));
                        analytics.logEvent("clean_similar_photos", params);
                    } else {
                        Set<PhotoItem> group = activity.photoAdapter.getSelectedPhotos();
                        presenter.getPresenter().markForClean(group);
                        Analytics analytics = Analytics.getInstance();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("range", AppUtils.formatCountRange(group.size()));
                        analytics.logEvent("clean_similar_photos", params);
                    }
                }
                break;
            }

            default: {
                DeveloperActivity.UserRandomNumberDialog dialogFragment =
                        (DeveloperActivity.UserRandomNumberDialog) target;
                NumberPicker picker = (NumberPicker) payload;

                int newValue = picker.getValue();
                Context context = dialogFragment.getContext();
                // The value is written before the process is killed on the next line.
                AppPrefs.mainPrefs.putInt(context, newValue, "user_random_number");
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            }
        }
    }
}
