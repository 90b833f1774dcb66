/*
 * Base bottom sheet that opens fully expanded, skips the collapsed state, drops the sheet's own
 * background and caps its width on wide screens. The expand settings go on the dialog's behavior
 * in onCreateDialog. The background and width are applied in onStart, once the dialog window and
 * sheet view exist.
 */
package dialog;

import app.util.DensityUtils;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import fileexplorer.filemanager.ds.R;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // State 3 is BottomSheetBehavior.STATE_EXPANDED; with skipCollapsed, dragging down hides
        // the sheet instead of stopping at a peek height.
        bottomSheetDialog.getBehavior().setState(3);
        bottomSheetDialog.getBehavior().setSkipCollapsed(true);
        return bottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = ((BottomSheetDialog) getDialog()).getWindow();
        window.findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
        Configuration configuration = getResources().getConfiguration();
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.th_bottom_sheet_dialog_max_width);
        // Limit the sheet width on wide screens
        if (DensityUtils.dpToPx(configuration.screenWidthDp) > dimensionPixelSize) {
            // Width becomes the max dimension while height is -1, MATCH_PARENT.
            window.setLayout(dimensionPixelSize, -1);
        }
    }
}
