/*
 * Handles a click on the realtime-virus-detected screen by showing a popup with one item, anchored
 * to the activity's more button. Choosing its Disable item opens a confirmation dialog fragment on
 * the same activity.
 */
package app.clean.ui;

import android.view.View;

import app.antivirus.dialog.DisableAntivirusDialogFragment;
import app.widgets.ActionPopup;

import clean.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;

public final class DisableRealtimeClickListener implements View.OnClickListener {
    public final RealtimeVirusDetectedActivity activity;

    public DisableRealtimeClickListener(RealtimeVirusDetectedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<ActionPopup.ActionItemBase> items = new ArrayList<>(1);
        var activity = this.activity;
        // Id 1 ties this item to the check in onItemClick, so changing one without the other
        // leaves the item doing nothing.
        items.add(new ActionPopup.ActionItem(1, activity.getString(R.string.disable)));
        ActionPopup popup = new ActionPopup(activity, this.activity.moreButton);
        popup.useSystemMenu = true;
        popup.items = items;
        popup.listener = new ActionPopup.ActionPopupListener() {
            @Override
            public void onItemClick(ActionPopup.ActionItem actionItem) {
                // Any other item id is ignored.
                if (actionItem.itemId == 1) {
                    // The tag string names the dialog fragment, and the listener's own activity
                    // field hosts it.
                    new DisableAntivirusDialogFragment().showSafely(
                            DisableRealtimeClickListener.this.activity, "ConfirmDisableRealtimeScanDialogFragment");
                }
            }
        };
        popup.show();
    }
}
