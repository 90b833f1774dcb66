/*
 * Title bar menu visibility listener for the video player; its only state is the activity passed
 * at construction.
 */
package app.listener;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.activity.VideoPlayerActivity;

public final class VideoPlayerTitleListener implements TitleBar.MenuVisibilityListener {

    public final VideoPlayerActivity activity;


    public VideoPlayerTitleListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

}
