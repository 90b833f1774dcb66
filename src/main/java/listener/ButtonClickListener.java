/*
 * Toggles whether the image viewer's current file is in its group's selection, then has the viewer
 * redraw its selection state.
 */
package listener;

import android.view.View;

import clean.lib.whatsappcleaner.ui.activity.WhatsAppCleanerImageViewActivity;

/**
 * The image viewer's select button adds the file shown to its group's selection, or takes it out.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final WhatsAppCleanerImageViewActivity activity;

    public ButtonClickListener(WhatsAppCleanerImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // One remove call both tests and unselects: it returns true for a selected file, and only
        // a file that was not selected is added.
        if (!activity.photoGroup.selectedItems.remove(activity.currentFile)) {
            activity.photoGroup.selectedItems.add(activity.currentFile);
        }
        activity.updateSelectionState();
    }
}
