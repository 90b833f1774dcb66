/*
 * Lets the user drag a seek bar to move through the current audio item. While dragging, a tip
 * label shows the target time and follows the thumb. On release, the player seeks and the seek
 * listeners are told the new position. The activity's isSeeking flag is set for the length of the
 * drag.
 */
package app.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.SeekBar;

import app.core.Logger2;

import audio.AudioItem;
import audio.AudioPlayer;

import fileexplorer.activity.AudioPlayerActivity;

import java.util.ArrayList;

public final class AudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioPlayerActivity activity;

    public AudioSeekBarListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code, such as playback updates, is ignored, so the tip shows only while
        // the user drags.
        if (!fromUser) {
            return;
        }
        AudioItem currentItem = activity.audioPlayer.getCurrentItem();
        if (currentItem == null) {
            return;
        }
        double audioDuration = currentItem.duration;

        // Maps progress onto the item's duration. For example, progress 50 of max 100 on a 200000
        // duration gives 100000, in the same units later passed to MediaPlayer.seekTo
        // (milliseconds).
        int currentTime = (int) ((double) progress / seekBar.getMax() * audioDuration);
        activity.seekBarPositionTip.setVisibility(View.VISIBLE);
        activity.seekBarPositionTip.setText(AudioPlayerActivity.formatTime(currentTime));

        // The label has just changed text and has not been laid out yet, so it is measured now to
        // get a width to center on.
        activity.seekBarPositionTip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int[] seekBarPos = new int[2];
        seekBar.getLocationOnScreen(seekBarPos);
        // Screen x of the thumb minus half the tip width. For example, a bar at x=100 with 10 px
        // padding on each side and width 520 has a 500 px track; at 50/100 the thumb sits at
        // 100+10+250=360, and a 60 px tip gets x=330.
        float viewX = seekBarPos[0] + seekBar.getPaddingLeft()
                + ((float) progress / seekBar.getMax() * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()))
                - (float) activity.seekBarPositionTip.getMeasuredWidth() / 2;
        activity.seekBarPositionTip.setX(viewX);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = false;
        activity.seekBarPositionTip.setVisibility(View.GONE);

        AudioItem currentItem = activity.audioPlayer.getCurrentItem();
        if (currentItem == null) {
            return;
        }
        double audioDuration = currentItem.duration;
        int position = (int) ((double) seekBar.getProgress() / seekBar.getMax() * audioDuration);
        AudioPlayer audioPlayer = activity.audioPlayer;
        Logger2 playerLog = AudioPlayer.logger;
        playerLog.debug("==> setAudioPosition, position: " + position);
        boolean result = false;
        MediaPlayer mediaPlayer = audioPlayer.mediaPlayer;
        if (mediaPlayer != null) {
            // MediaPlayer throws IllegalStateException when seeking in an invalid state; result
            // then stays false and the failure is logged below.
            try {
                mediaPlayer.seekTo(position);
                for (AudioPlayer.ProgressListener listener : audioPlayer.seekListeners) {
                    AudioItem item = audioPlayer.getCurrentItem();
                    // Listeners get the position the player reports after the seek, which may
                    // differ from the requested one.
                    listener.onProgressChanged(audioPlayer.mediaPlayer.getCurrentPosition(), item);
                }
                result = true;
            } catch (IllegalStateException e) {
                playerLog.error(null, e);
            }
        }
        // Also reached when there is no MediaPlayer, so a seek with no player is logged as a
        // failure.
        if (!result) {
            AudioPlayerActivity.logger.error("Fail to set audio position, position: " + position, null);
        }
    }
}
