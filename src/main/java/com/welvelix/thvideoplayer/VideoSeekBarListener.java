/*
 * Turns drags on the video bottom bar's seek bar into seeks, reading progress as a percentage of
 * bottomBar.duration. At the start of a drag, playback is paused through pauseForKeyguard and
 * onProgressTunedStart gets the target. User changes during the drag update the cover views and
 * seek the current player. At the end of the drag, playback resumes when isPlaying is true, the
 * cover view's seek is finished, and onProgressTunedStop gets the final target. Each handler does
 * nothing when the bottom bar has no control listener.
 */
package com.welvelix.thvideoplayer;

import android.widget.SeekBar;

import app.player.PlaybackCallback;
import app.player.PlaybackController;

public final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPlayBottomBar bottomBar;

    public VideoSeekBarListener(VideoPlayBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code rather than by the user are ignored.
        if (fromUser) {
            VideoPlayBottomBar.ControlListener controlListener = bottomBar.controlListener;
            if (controlListener != null) {
                // The cast truncates the result; for example, progress 33 with duration 1001 gives
                // 330.33, which becomes 330.
                int targetPosition = (int) (progress * 0.01 * bottomBar.duration);
                VideoUiController controller = ((VideoUiController.BottomBarListener) controlListener).outer;
                // Keep the cover view position within [0, duration]
                VideoCoverView coverView = controller.coverView;
                int clampedPosition;
                if (targetPosition < 0) {
                    clampedPosition = 0;
                } else {
                    clampedPosition = targetPosition;
                }
                int coverDuration = coverView.duration;
                // A target above the cover view's duration is capped; for example, with duration
                // 1000, a target of 1200 shows as 1000.
                coverView.position = clampedPosition > coverDuration ? coverDuration : clampedPosition;
                coverView.refreshProgress(true);
                PlaybackCallback callback = controller.actionListener;
                if (callback != null) {
                    PlaybackController playbackController = ((PlaybackController.ProgressControlListener) callback).outer;
                    // The player seeks to the unclamped target, while the cover views get the
                    // clamped value.
                    playbackController.currentController().seekTo(targetPosition);
                    // The playback controller's own view gets the position on its bottom bar and
                    // its cover view too.
                    VideoUiController controls = playbackController.playerView;
                    controls.bottomBar.setCurrentPosition(targetPosition);
                    VideoCoverView controlsCoverView = controls.coverView;
                    // targetPosition is clamped only after the seek call, so the seek above still
                    // used the original value.
                    if (targetPosition < 0) {
                        targetPosition = 0;
                    }
                    int controlsDuration = controlsCoverView.duration;
                    controlsCoverView.position = targetPosition > controlsDuration ? controlsDuration : targetPosition;
                    controlsCoverView.refreshProgress(true);
                }
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        VideoPlayBottomBar.ControlListener controlListener = bottomBar.controlListener;
        if (controlListener != null) {
            int targetPosition = (int) (seekBar.getProgress() * 0.01 * bottomBar.duration);
            VideoUiController controller = ((VideoUiController.BottomBarListener) controlListener).outer;
            // Playback stays paused while the user drags.
            controller.pauseForKeyguard();
            PlaybackCallback callback = controller.actionListener;
            if (callback != null) {
                ((PlaybackController.ProgressControlListener) callback).onProgressTunedStart(targetPosition);
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        VideoPlayBottomBar.ControlListener controlListener = bottomBar.controlListener;
        if (controlListener != null) {
            int targetPosition = (int) (seekBar.getProgress() * 0.01 * bottomBar.duration);
            VideoUiController controller = ((VideoUiController.BottomBarListener) controlListener).outer;
            // Playback resumes only when the controller reports it was playing.
            if (controller.isPlaying()) {
                controller.resumePlayback();
            }
            controller.coverView.finishSeek();
            PlaybackCallback callback = controller.actionListener;
            if (callback != null) {
                ((PlaybackController.ProgressControlListener) callback).onProgressTunedStop(targetPosition);
            }
        }
    }
}
