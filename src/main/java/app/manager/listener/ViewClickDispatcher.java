package app.manager.listener;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;

import app.elvifen.callback.SizeCategorySelectedCallback;
import fileexplorer.directory.MultiChoiceHelper;

import clean.lib.appmanager.ui.activity.AppManagerActivity;
import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import com.applovin.impl.s9;
import com.applovin.impl.sdk.j;

import fileexplorer.filemanager.ds.R;

/**
 * Shared click listener; caseIndex selects which handler the captured objects are passed to.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    public final int caseIndex;
    public final Object target, arg, extra;

    public ViewClickDispatcher(int caseIndex, Object target, Object arg, Object extra) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        // Indexes 0 to 3 pick a handler, and any other value falls to default. A mismatched index
        // shows up as a ClassCastException only when the view is clicked.
        switch (caseIndex) {
            case 0: {
                AppManagerActivity.AppInfoDialog dialog = (AppManagerActivity.AppInfoDialog) target;
                AppManagerActivity activity = (AppManagerActivity) arg;
                String pkg = (String) extra;
                int i = AppManagerActivity.AppInfoDialog.SERIAL_VERSION_UID;
                dialog.getClass();
                // The action runs first, and the dialog is then dismissed whatever the action did.
                activity.handleAppAction(pkg);
                dialog.dismiss();
                break;
            }

            case 1: {
                ScanElviFenActivity scanActivity = (ScanElviFenActivity) target;
                View anchor = (View) arg;
                LinearLayout scanLayout = (LinearLayout) extra;
                // The anchor comes from arg, not from the clicked view v. The list opens with the
                // activity's current typeFilterIndex selected.
                scanActivity.showFilterDropDown(R.string.text_larger_than, 2, scanActivity.sizeFilters, scanActivity.typeFilterIndex, anchor, scanLayout, new SizeCategorySelectedCallback(scanActivity, 0));
                break;
            }

            case 2: {
                s9 component = (s9) target;
                Activity activity = (Activity) arg;
                j listener = (j) extra;
                // This is the only case that forwards the clicked view.
                s9.GETtzhMU(component, activity, listener, v);
                break;
            }

            case 3: {
                MultiChoiceHelper.MultiChoiceModeListener choiceCallback = (MultiChoiceHelper.MultiChoiceModeListener) target;
                // Case 3 and default forward the same (ActionMode, MenuItem) pair to a list's
                // selection-mode listener.
                choiceCallback.onActionItemClicked((ActionMode) arg, (MenuItem) extra);
                break;
            }

            default: {
                MultiChoiceHelper.MultiChoiceModeListener selectionCallback = (MultiChoiceHelper.MultiChoiceModeListener) target;
                selectionCallback.onActionItemClicked((ActionMode) arg, (MenuItem) extra);
                break;
            }
        }
    }
}
