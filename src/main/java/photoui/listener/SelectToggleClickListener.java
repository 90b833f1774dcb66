/*
 * On each click, toggles whether the image view activity's current photo is in its group's
 * photoSet, removing it if present and adding it otherwise, then calls updateSelection. Two clicks
 * in a row leave the set as it was. This is the same set that the main list's select-all and clear
 * actions change.
 */
package photoui.listener;

import android.view.View;

import clean.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class SelectToggleClickListener implements View.OnClickListener {

    public final AlvaVelImageViewActivity activity;

    public SelectToggleClickListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.photoGroup.photoSet.contains(activity.currentPhoto)) {
            activity.photoGroup.photoSet.remove(activity.currentPhoto);
        } else {
            activity.photoGroup.photoSet.add(activity.currentPhoto);
        }
        activity.updateSelection();
    }
}
