package com.welvelix.thvideoplayer;

import app.widgets.ActionPopup;

import android.view.LayoutInflater;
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

    public final AppTrafficInfo controller;
    public final List items;

    public PlaySpeedMenuCallback(AppTrafficInfo controller, ArrayList items) {
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final void onItemClick(ActionPopup.ActionItem item) {
        Object o = items.get(controller.selectedIndex);
        if (o instanceof ActionPopup.ActionItem) {
            ActionPopup.ActionItem actionItem = (ActionPopup.ActionItem) o;
            actionItem.iconRes = 0;
        }
        controller.selectedIndex = item.itemId;
        item.iconRes = R.drawable.th_ic_check;
        controller.menu.items = items;
        PlaybackCallback callback = controller.callback;
        if (callback != null) {
            float speed = AppTrafficInfo.SPEED_OPTIONS[controller.selectedIndex].speed;
            PlaybackController playbackController = ((PlaybackController.ProgressControlListener) callback).this$0;
            playbackController.playSpeed = speed;
            PlayerControl player = playbackController.getPlayer();
            if (player != null) {
                player.setPlaySpeed(speed);
            }
        }
        String playSpeed = AppTrafficInfo.SPEED_OPTIONS[controller.selectedIndex].label;
        controller.titleBar.titleText = new TitleBar.MenuText(playSpeed);
        TextView playSpeedText = (TextView) controller.menuView.findViewById(R.id.tv_play_speed);
        playSpeedText.setText(playSpeed);
        controller.popup.refresh();
    }

    @Override
    public final View createCustomView() {
        LayoutInflater inflater = LayoutInflater.from(controller.context);
        return inflater.inflate(R.layout.title_popup_action_menu_item, null, false);
    }

    @Override
    public final void onDismiss() {
        if (controller.isPlaying()) {
            controller.pauseForKeyguard();
            controller.resumePlayback();
        }
    }
}
