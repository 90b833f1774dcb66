/*
 * A single click listener used in two places, chosen by the action code. Its four untyped slots
 * are cast at click time to the types that case expects. Code 0 retitles a delete confirmation.
 * Any other code hands the slots and the clicked view to a PlayerControlView handler.
 */
package app.storage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.ui.PlayerControlView;

import java.util.List;

public final class ClickActionListener implements View.OnClickListener {
    public final int constant;

    public final Object holder;
    public final Object view;
    public final Object activityRef;
    public final Object itemList;

    public ClickActionListener(Object item1, Object item2, Object item3, Object item4, int action) {
        constant = action;
        holder = item1;
        view = item2;
        activityRef = item3;
        itemList = item4;
    }

    @Override
    public final void onClick(View v) {
        switch (constant) {
            // With code 0 the slots must be a DeleteConfirmView, a TextView, an Activity and a
            // List, in that order, or the casts throw ClassCastException.
            case 0:
                DeleteConfirmView deleteConfirmView = (DeleteConfirmView) holder;
                TextView title = (TextView) view;
                Activity activity = (Activity) activityRef;
                List itemList = (List) this.itemList;

                // Example: with three items and the recycle bin box ticked, the title comes from
                // move_to_recycle_bin_item_count with 3. Unticked, it comes from delete_item_count
                // with 3.
                String titleText = deleteConfirmView.recycleBinCheckBox.isChecked() ?
                        activity.getString(R.string.move_to_recycle_bin_item_count,
                                itemList.size()) :
                        activity.getString(R.string.delete_item_count, itemList.size());
                title.setText(titleText);
                break;

            default:
                // Forwards the four slots unchanged, plus the clicked view.
                PlayerControlView.McnFSPUj_2.OcRIrQdF((PlayerControlView.McnFSPUj_2) holder, (Player) this.view,
                        (TrackGroup) this.activityRef, (PlayerControlView.zBFoikda) this.itemList, v);
        }
    }
}
