/*
 * Handles a tap on a choice list item: marks it checked in the adapter's items, then refreshes the
 * list and passes the tapped position to the builder's choiceItemClickListener. In single-choice
 * mode every other item is cleared first. In any other mode a tap only sets checked to true, so
 * this handler never unchecks an item.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.BaseDialogFragment.ChoiceMode;
import com.welvelix.common.ui.dialog.BaseDialogFragment.DialogBuilder;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ItemAdapter;
import com.welvelix.common.ui.dialog.BaseDialogFragment.ListItem;

import java.util.List;

public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogBuilder builder;
    public final Dialog dialog;

    public ChoiceItemClickListener(DialogBuilder dialogBuilder, AlertDialog alertDialog) {
        this.builder = dialogBuilder;
        this.dialog = alertDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogBuilder dialogBuilder = this.builder;
        ItemAdapter itemAdapter = dialogBuilder.adapter;
        List<ListItem> list = itemAdapter.items;
        if (list != null && itemAdapter.choiceMode == ChoiceMode.SingleChoice) {
            // Loops up to getCount, so items must hold at least that many entries.
            for (int index = 0; index < itemAdapter.getCount(); index++) {
                list.get(index).checked = false;
            }
        }
        if (list != null) {
            list.get(i).checked = true;
        }
        dialogBuilder.adapter.notifyDataSetChanged();
        DialogInterface.OnClickListener onClickListener = dialogBuilder.choiceItemClickListener;
        // The callback gets the dialog and the list position, for example 2 for the third row.
        if (onClickListener != null) {
            onClickListener.onClick(this.dialog, i);
        }
    }
}
