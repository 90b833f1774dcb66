/*
 * Counts time only while an ad view is shown, up to durationMillis, and reports to a
 * ParallelTaskRunner through its TaskHost. A layout listener and the constructor call
 * refreshVisibility, which posts tick when the view becomes shown and removes it when hidden. Each
 * tick adds 16 ms and reports the percent and whole seconds to the runner's listener. It reposts
 * itself until the duration is reached, then calls onFinished and may finish the runner.
 */
package ui.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import taskrunner.ParallelTaskRunner;
import taskrunner.ParallelTaskRunner.TaskHost;

public final class VisibilityTracker {

    public interface VisibilityHost {
    }

    @NonNull
    public final View adView;
    @NonNull
    public final VisibilityHost host;

    /**
     * The last observed isShown value, since refreshVisibility acts only when it changes.
     */
    public boolean shown = false;
    public float parentWidth = 0.0F;
    public long durationMillis = 0L;
    public long elapsedMillis = 0L;

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    refreshVisibility();
                }
            };

    private static final long TICK_MILLIS = 16L;

    // Advances the elapsed time while the view is shown, reports the progress and finishes the task at the end.
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = elapsedMillis;
            if (adView.isShown()) {
                // Capped at the duration; for example, with duration 1000 and elapsed 992, the
                // result is 1000, not 1008.
                elapsed = Math.min(durationMillis, elapsed + TICK_MILLIS);
                elapsedMillis = elapsed;
                long duration = durationMillis;
                float percent = elapsed * 100.0F / duration;
                // The constructor accepts only a TaskHost, so this cast holds.
                TaskHost track = (TaskHost) host;
                int totalSec = (int) (duration / 1000L);
                // Seconds are truncated; for example, 1999 ms gives 1.
                int elapsedSec = (int) (elapsed / 1000L);
                ProgressListener progressListener = track.outer.listener;
                if (progressListener != null) {
                    progressListener.onProgress(percent, elapsedSec, totalSec);
                }
            }

            if (elapsed >= durationMillis) {
                ParallelTaskRunner parent = ((TaskHost) host).outer;
                FileSizeFormatter formatter = parent.listener;
                if (formatter != null) {
                    formatter.onFinished();
                }
                // finish runs only if the state flag is false, the runner is active, and
                // progressWeight is positive.
                if (!parent.stateHolder.flag
                        .get() && parent.active && parent.progressWeight > 0F)
                    parent.finish();
            } else {
                adView.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public VisibilityTracker(@NonNull View adView, @NonNull TaskHost host) {
        this.adView = adView;
        this.host = host;
        adView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        refreshVisibility();
    }

    public final void refreshVisibility() {
        boolean showing = adView.isShown();
        // Returning early when nothing changed keeps repeated layouts from posting tick twice.
        if (shown == showing) return;
        shown = showing;
        if (!showing) {
            adView.removeCallbacks(tick);
        } else if (durationMillis != 0L && elapsedMillis < durationMillis && adView.isShown() && durationMillis != 0L) {
            adView.postDelayed(tick, TICK_MILLIS);
        }
    }
}
