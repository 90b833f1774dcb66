/*
 * Wraps a target, a payload and a count in a Runnable that, when run, picks one of three actions
 * by kind: a toast with a found-apps count, a call into fc with a listener and key, or a title
 * change on a playback controller. The fields are final and set once by one of the two
 * constructors. run casts them without checks, so each kind's target and payload must have the
 * types its branch expects.
 */
package app.scan2;

import android.widget.Toast;

import com.applovin.impl.fc;
import com.applovin.sdk.AppLovinPostbackListener;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import app.player.PlaybackController;

import clean.lib.common.avengine.model.ScanResult;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int count;
    public final Object payload;

    public DispatchRunnable(Object target, Object payload, int count, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.count = count;
    }

    // kind selects which action runs with the target and payload
    @Override
    public final void run() {
        int kind = this.kind;
        int count = this.count;
        Object payload = this.payload;
        Object target = this.target;
        // Kinds 0 and 1 have their own cases. Any other value takes the playback branch, including
        // the 2 that the three-argument constructor sets.
        switch (kind) {
            case 0:
                VirusScanManager manager = (VirusScanManager) target;
                List<ScanResult> cloudScanResults = (List<ScanResult>) payload;

                // Example: 3 results out of 120 packages gives "Found 3/120 apps from 3rd party".
                String foundInDbAppsCountToast = "Found " + cloudScanResults.size() + "/" + count + " apps from 3rd party";
                Toast.makeText(manager.appContext, foundInDbAppsCountToast, Toast.LENGTH_LONG).show();
                return;
            case 1:
                AppLovinPostbackListener listener = (AppLovinPostbackListener) target;
                String messageKey = (String) payload;
                fc.qpguTvSG(listener, messageKey, count);
                break;

            default:
                PlaybackController controller = (PlaybackController) target;
                String name = (String) payload;
                // The title is applied only while the controller is not destroyed and count still
                // equals its current videoIndex. A name posted for a video that has since changed
                // is dropped.
                if (!controller.destroyed && count == controller.videoIndex) {
                    TitleBar titleBar = controller.playerView.titleBar;
                    titleBar.title = name;
                    titleBar.update();
                }
                return;
        }
    }

    public DispatchRunnable(PlaybackController target, int count, String payload) {
        kind = 2;
        this.target = target;
        this.count = count;
        this.payload = payload;
    }
}
