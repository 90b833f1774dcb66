/*
 * Handles the popup listing playback targets: picking an entry makes its device the shared
 * EventSource session's current device and moves the controller to remote playback. Closing the
 * popup clears the menu flag and, while a video plays, schedules the controls to hide.
 */
package app.player;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.widgets.ActionPopup;
import app.dlna.EventSource;

import com.welvelix.thvideoplayer.VideoUiController;

public final class RemoteMenuCallback implements ActionPopup.ActionPopupListener {
    public final VideoUiController player;
    public final List<PlaybackInfo> list;

    public RemoteMenuCallback(VideoUiController player, ArrayList<PlaybackInfo> list) {
        this.player = player;
        this.list = list;
    }

    @Override
    public void onItemClick(ActionPopup.ActionItem item) {
        PlaybackCallback callback = player.actionListener;
        if (callback != null) {
            // Item ids are used as positions in the list.
            PlaybackInfo video = list.get(item.itemId);
            PlaybackController.ProgressControlListener listener = (PlaybackController.ProgressControlListener) callback;
            EventSource session = EventSource.getInstance();
            EventSource.DeviceHolder device = video.decoder;
            // Only a different device resets the session's transition time and marks it as holding
            // no media.
            if (session.currentDevice != device) {
                session.currentDevice = device;
                session.transitionStartTime = 0L;
                session.currentState = EventSource.DeviceState.NO_MEDIA_PRESENT;
            }
            listener.outer.setPlaybackMode(VideoSourceType.Remote);
        }
    }

    @Override
    public View createCustomView() {
        return null;
    }

    @Override
    public void onDismiss() {
        VideoUiController view = player;
        if (view.isPlaying()) {
            view.delayHideControllers();
        }
        view.menuVisible = false;
    }
}
