package app.player;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.widgets.ActionPopup;
import app.dlna.EventSource;

public final class RemoteMenuCallback implements ActionPopup.ActionPopupListener {
    public final com.welvelix.thvideoplayer.VideoPlayerView player;
    public final List<RemoteVideo> list;

    public RemoteMenuCallback(com.welvelix.thvideoplayer.VideoPlayerView player, ArrayList<RemoteVideo> list) {
        this.player = player;
        this.list = list;
    }

    @Override
    public void onItemClick(ActionPopup.ActionItem item) {
        PlaybackCallback callback = player.callback;
        if (callback != null) {
            RemoteVideo video = list.get(item.itemId);
            PlaybackController.ProgressControlListener listener = (PlaybackController.ProgressControlListener) callback;
            EventSource session = EventSource.getInstance();
            EventSource.Device device = video.device;
            if (session.selectedDevice != device) {
                session.selectedDevice = device;
                session.positionMillis = 0L;
                session.transportState = EventSource.TransportState.NO_MEDIA_PRESENT;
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
        com.welvelix.thvideoplayer.VideoPlayerView view = player;
        if (view.isPlaying()) {
            view.delayHideControllers();
        }
        view.menuVisible = false;
    }
}
