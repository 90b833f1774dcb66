/*
 * View click listener that either opens a ScanElviFenActivity filter dropdown or forwards an
 * action-mode menu click. Kind 0 shows the dropdown anchored on arg inside the extra LinearLayout,
 * and the picked index comes back through FilterTypeSelectedCallback. Kinds 1 and above pass arg
 * as the ActionMode and extra as the MenuItem to a MultiChoiceModeListener.
 */
package app.elvifen.callback;

import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ActionMode;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import fileexplorer.directory.MultiChoiceHelper;

public final class FilterMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object arg;
    public final /* synthetic */ Object extra;

    public /* synthetic */ FilterMenuClickListener(int kind, Object target, Object arg, Object extra) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((ScanElviFenActivity) target).showFilterDropDown(0, 1, ((ScanElviFenActivity) target).typeFilters, ((ScanElviFenActivity) target).timeFilterIndex, (View) arg, (LinearLayout) extra, new FilterTypeSelectedCallback((ScanElviFenActivity) target, 0));
                return;
            case 1:
                ((MultiChoiceHelper.MultiChoiceModeListener) target).onActionItemClicked((ActionMode) arg, (MenuItem) extra);
                return;
            default:
                ((MultiChoiceHelper.MultiChoiceModeListener) target).onActionItemClicked((ActionMode) arg, (MenuItem) extra);
                return;
        }
    }
}
