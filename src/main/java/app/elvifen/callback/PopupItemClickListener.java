/*
 * Click listener that either opens the age-based filter dropdown on ScanElviFenActivity or handles
 * a row tap in a PickerDialog list. Kind 0 calls showFilterDropDown with the older-than title,
 * timeFilters and sizeFilterIndex, and TimeCategorySelectedCallback receives the choice. Other
 * kinds treat target, arg and extra as the picker adapter, the row holder and the row's Pair.
 */
package app.elvifen.callback;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import app.picker.PickerDialog;

import clean.lib.elvifen.ui.activity.ScanElviFenActivity;

import fileexplorer.filemanager.ds.R;

public final class PopupItemClickListener implements View.OnClickListener {
    public final int kind;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object arg;
    public final /* synthetic */ Object extra;

    public /* synthetic */ PopupItemClickListener(int kind, Object target, Object arg, Object extra) {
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
                ((ScanElviFenActivity) target).showFilterDropDown(R.string.text_older_than, 3, ((ScanElviFenActivity) target).timeFilters, ((ScanElviFenActivity) target).sizeFilterIndex, (View) arg, (LinearLayout) extra, new TimeCategorySelectedCallback((ScanElviFenActivity) target));
                return;
            default:
                PickerDialog.PickerAdapter pickerAdapter = (PickerDialog.PickerAdapter) target;
                PickerDialog.PickerViewHolder pickerViewHolder = (PickerDialog.PickerViewHolder) arg;
                Pair pair = (Pair) extra;
                PickerDialog pickerDialog = pickerAdapter.owner;
                if (pickerDialog.listener != null) {
                    // The position is read at click time from the holder's binding adapter
                    // position. It is stored only when a listener is set.
                    pickerDialog.selectedPosition = pickerViewHolder.getBindingAdapterPosition();
                    pickerDialog.listener.accept(pair);
                }
                // The dialog is dismissed even when no listener is set, so a tap always closes the
                // picker.
                pickerDialog.dismiss();
                return;
        }
    }
}
