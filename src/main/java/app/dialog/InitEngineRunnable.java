/*
 * Makes one check of whether the interstitial ad is ready for InitEngineActivity. If it is ready,
 * the activity's finishInit runs with the engine item. If not, the activity's waitForEngine is
 * called again with the same item and delay and one fewer attempt.
 */
package app.dialog;

import model.EngineInfoItem;
import app.core.Logger2;
import clean.lib.main.ui.activity.InitEngineActivity;
import com.velvotra.core.AdManager;

public final class InitEngineRunnable implements Runnable {
    public final InitEngineActivity activity;
    public final EngineInfoItem engineCallback;
    public final long timeMillis;
    public final int remainingAttempts;

    public InitEngineRunnable(InitEngineActivity initEngineActivity, EngineInfoItem engineCallback, long timeMillis, int remainingAttempts) {
        this.activity = initEngineActivity;
        this.engineCallback = engineCallback;
        this.timeMillis = timeMillis;
        this.remainingAttempts = remainingAttempts;
    }

    @Override
    public final void run() {
        Logger2 log = InitEngineActivity.LOG;
        if (AdManager.getInstance().isInterstitialReady()) {
            this.activity.finishInit(this.engineCallback);
        } else {
            // Decrements the attempt count here, so 3 remaining becomes 2 on the next call. What
            // happens at zero is up to waitForEngine.
            this.activity.waitForEngine(this.engineCallback, this.timeMillis, this.remainingAttempts - 1);
        }
    }
}
