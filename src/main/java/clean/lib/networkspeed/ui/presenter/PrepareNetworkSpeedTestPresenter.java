package clean.lib.networkspeed.ui.presenter;

import mvp.BasePresenter2;

import speedtest.PrepareSpeedTestView;

/**
 * Presenter of the screen before a speed test. The permission result reaches its view through
 * the dispatching callback of kind 6.
 */
public class PrepareNetworkSpeedTestPresenter extends BasePresenter2<PrepareSpeedTestView> {
}
