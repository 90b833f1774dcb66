/*
 * Keeps the speed test screen so the dial's listener can act on it; its only field is that screen.
 */
package gauge;

import clean.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import clean.lib.networkspeed.ui.view.GaugeView;

/**
 * The speed test screen's listener on its dial: when the dial's opening sweep ends, the test
 * starts with ping and download.
 */
public final class GaugeCallback implements GaugeView.GaugeListener {
    public final NetworkSpeedTestMainActivity activity;

    public GaugeCallback(NetworkSpeedTestMainActivity activity) {
        this.activity = activity;
    }
}
