/*
 * A BaseView with a single callback that carries the outcome of the permission request.
 */
package speedtest;

import mvp.BaseView;

/**
 * The screen before a speed test: it hears whether the location permission, which the Wi-Fi name
 * needs, was granted.
 */
public interface PrepareSpeedTestView extends BaseView {
    void onRequestResult(boolean granted);
}
