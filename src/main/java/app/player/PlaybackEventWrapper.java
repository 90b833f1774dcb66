/*
 * Serves as either a resume result handler or a media3 ListenerSet event, depending on what
 * eventTime holds. As a ToggleListener it casts eventTime to PlaybackController and marks it
 * Playing on success. As an event it passes eventTime and flag on to DefaultAnalyticsCollector.
 * Calling the role that doesn't match the stored object fails with a ClassCastException.
 */
package app.player;

import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import app.core.Logger2;

public final class PlaybackEventWrapper implements ToggleListener, ListenerSet.Event {

    public final boolean flag;
    public final Object eventTime;

    public PlaybackEventWrapper(Object eventTime, boolean flag) {
        this.eventTime = eventTime;
        this.flag = flag;
    }

    @Override
    public void onToggled(boolean success) {
        PlaybackController playbackController = (PlaybackController) this.eventTime;
        // Results that arrive after the controller is destroyed are ignored, so a late success
        // cannot change its state.
        if (!playbackController.destroyed) {
            Logger2 logger2 = PlaybackController.log;
            if (success) {
                logger2.debug("Resume successful");
                playbackController.setVideoPlayState(PlaybackState.Playing, true);
            } else {
                logger2.debug("Resume failed");
            }
        }
    }

    @Override
    public void invoke(Object listener) {
        DefaultAnalyticsCollector.LuAtzfrt((AnalyticsListener.EventTime) eventTime, flag, (AnalyticsListener) listener);
    }
}
