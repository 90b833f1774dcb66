/*
 * One listener class serves several screens: actionId picks the branch, and target must be the
 * type that branch casts to. Action 25 adds up the sizes of the adapter's selected photos, puts
 * the count and total into a Bundle, and shows ConfirmCleanDialog with those arguments.
 */
package actions;

import android.os.Bundle;
import android.view.View;

import alvavel.model.PhotoItem;

import clean.lib.similarphoto.ui.activity.AlvaVelMainActivity;

/**
 * Click listener shared by several screens: actionId picks the action and the type that target is
 * cast to.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final Object target;
    public final int actionId;

    public ClickActionListener(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 25: {
                // The clean button of the similar-photo cleaner asks first, naming the count and
                // size of the selected photos.
                AlvaVelMainActivity activity = (AlvaVelMainActivity) this.target;
                // The total is a long, so large selections do not overflow: three photos of
                // 1,073,741,824 each sum to 3,221,225,472, which is past the int range.
                long size = 0;
                for (PhotoItem photo : activity.photoAdapter.getSelectedPhotos()) {
                    size += photo.size;
                }
                Bundle args = new Bundle();
                // The count is the adapter's selectedCount field, read apart from the list summed
                // above; the dialog gets both under the keys "count" and "size".
                args.putInt("count", activity.photoAdapter.selectedCount);
                args.putLong("size", size);
                AlvaVelMainActivity.ConfirmCleanDialog dialog = new AlvaVelMainActivity.ConfirmCleanDialog();
                dialog.setArguments(args);
                dialog.showSafely(activity, "ConfirmCleanDialog");
                return;
            }
            default:
                // An id with no branch throws instead of being ignored.
                throw new IllegalArgumentException("Unknown action " + this.actionId);
        }
    }
}
