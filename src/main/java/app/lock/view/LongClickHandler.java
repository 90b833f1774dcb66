/*
 * One long-press listener type for three uses, chosen by mode; target holds the object that each
 * branch casts to. Mode 0 expects a FakeForceStopDialogView: it hides the lock screen's disguise
 * container and calls onReady on its callback. Mode 1 expects an AboutActivity and opens the
 * developer screen or a confirmation dialog. Any other mode expects a MultiChoiceHelper.ViewHolder
 * and starts multi-select by checking that row. A target of the wrong type for its mode throws
 * ClassCastException on the first long press.
 */
package app.lock.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clean.lib.applock.ui.view.FakeForceStopDialogView;
import clean.lib.applock.ui.view.ForceStopDialogCallback;
import clean.lib.applock.ui.view.LockScreenView;
import clean.lib.main.ui.activity.AboutActivity;
import clean.lib.main.ui.activity.developer.DeveloperActivity;

import com.safedk.android.utils.Logger;

import app.util2.AppUtils;

import fileexplorer.directory.MultiChoiceHelper;

public final class LongClickHandler implements View.OnLongClickListener {

    public final Object target;
    public final int mode;

    public LongClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the press, so no click follows; returning false lets the view
        // handle it as usual.
        switch (this.mode) {
            case MODE_SHORTCUT: {
                FakeForceStopDialogView.FakeForceStopListener listener = ((FakeForceStopDialogView) this.target).l;
                boolean result = false;
                // Without a listener, the press is left unconsumed.
                if (listener != null) {
                    LockScreenView lockScreenView = ((ForceStopDialogCallback) listener).view;
                    lockScreenView.disguiseContainer.setVisibility(View.GONE);
                    lockScreenView.lockingViewCallback.onReady();
                    result = true;
                }

                return result;
            }
            case MODE_DEVELOPER: {
                AboutActivity activity = (AboutActivity) this.target;
                final int requestOpenDeveloper = AboutActivity.REQUEST_CODE;
                Context applicationContext = activity.getApplicationContext();
                // The stored "developer_door_opened" flag in prefs "main" wins.
                // AppUtils.isDebuggable() is only the default used when the flag is
                // unset.
                boolean developerDoorOpened = AppUtils.isDebuggable();
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("main", 0);
                if (sharedPreferences != null) {
                    boolean opened = sharedPreferences.getBoolean("developer_door_opened", developerDoorOpened);
                    developerDoorOpened = opened;
                }
                if (developerDoorOpened) {
                    // The About screen is finished once the developer screen has started, so Back
                    // skips it.
                    startActivityWithLog(activity, new Intent(activity, DeveloperActivity.class));
                    activity.finish();
                } else {
                    AboutActivity.EditTextDialogFragment developerPanelConfirmDialog = new AboutActivity.EditTextDialogFragment();
                    developerPanelConfirmDialog.show(activity.getSupportFragmentManager(), "developerPanelConfirmDialog");
                }
                return true;
            }
            default: {

                MultiChoiceHelper.ViewHolder holder = (MultiChoiceHelper.ViewHolder) this.target;

                MultiChoiceHelper choiceHelper = holder.helper;
                // Only a press outside choice mode starts choice mode. During choice mode, false
                // is returned so the row's normal handling applies.
                if (choiceHelper != null && !choiceHelper.inChoiceMode) {
                    final int pos = holder.getAdapterPosition();
                    // The holder may have no adapter position, for example while its row is being
                    // removed; then nothing is checked, but the press is still consumed.
                    if (pos != RecyclerView.NO_POSITION) {
                        holder.helper.setItemChecked(pos, true, false);

                        // Refreshes this row's check display after the helper has recorded the new
                        // state.
                        holder.bindCheckedState(pos);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityWithLog(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Any mode other than these two takes the multi-select branch.
     */
    private static final int MODE_SHORTCUT = 0;
    private static final int MODE_DEVELOPER = 1;
}
