/*
 * Reacts to choices in the playback-speed popup. On a click it moves the check icon from the
 * previously selected item to the clicked one and stores the new index on the controller. It then
 * applies the matching speed to the playback controller and its current player, and shows the
 * speed label as the title bar's first right button. When the popup is dismissed while the video
 * is playing, it calls pauseForKeyguard and then resumePlayback.
 */
package com.welvelix.thvideoplayer;

import app.widgets.ActionPopup;

import android.view.View;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.List;

import app.player.PlaybackCallback;
import app.player.PlaybackController;
import app.player.PlayerControl;

public final class PlaySpeedMenuCallback implements ActionPopup.ActionPopupListener {

    public final VideoUiController controller;
    public final List items;

    public PlaySpeedMenuCallback(VideoUiController controller, ArrayList items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final void onItemClick(ActionPopup.ActionItem item) {
        // The clicked item's itemId becomes the index into both items and playbackOptions, so item
        // ids must match positions in those lists; for example, clicking the item with id 2 reads
        // playbackOptions[2].
        Object o = items.get(controller.selectedOptionIndex);
        if (o instanceof ActionPopup.ActionItem) {
            ActionPopup.ActionItem actionItem = (ActionPopup.ActionItem) o;
            actionItem.iconRes = 0;
        }
        controller.selectedOptionIndex = item.itemId;
        item.iconRes = R.drawable.th_ic_check;
        // The mutated list, with one icon cleared and one set, is given back to the popup.
        controller.actionPopup.items = items;
        PlaybackCallback callback = controller.actionListener;
        if (callback != null) {
            float speed = VideoUiController.playbackOptions[controller.selectedOptionIndex].value;
            // actionListener is cast to ProgressControlListener, so any other PlaybackCallback
            // type would throw ClassCastException here.
            PlaybackController playbackController = ((PlaybackController.ProgressControlListener) callback).outer;
            // The speed is stored on the playback controller even when there is no current player,
            // and is applied to the player only when one exists.
            playbackController.playbackSpeed = speed;
            PlayerControl player = playbackController.currentController();
            if (player != null) {
                player.setPlaySpeed(speed);
            }
        }
        // The title bar is updated even when actionListener is null, so the label can show a speed
        // that was never applied.
        String playSpeed = VideoUiController.playbackOptions[controller.selectedOptionIndex].label;
        controller.firstRightButton.text = new TitleBar.MenuText(playSpeed);
        controller.titleBar.update();
    }

    @Override
    public final View createCustomView() {
        return null;
    }

    @Override
    public final void onDismiss() {
        if (controller.isPlaying()) {
            controller.pauseForKeyguard();
            controller.resumePlayback();
        }
    }
}
