/*
 * Declares the calls between the Wi-Fi security screen and its presenter. The view receives one of
 * three Wi-Fi states, a scanning state, one outcome per check row, then either the risk list or
 * the safe result, and a go-on answer. The presenter starts the flow, runs the checks and resumes
 * the flow.
 */
package clean.lib.wifisecurity.ui.activity;

import java.util.Vector;

import mvp.BaseView;

import presenter.BasePresenter;

/**
 * The Wi-Fi security screen and its presenter. The presenter reports the Wi-Fi state, then the
 * four checks' outcomes one by one, then the risks found.
 */
public interface WifiSecurityMainContract {

    interface View extends BaseView {
        void showWifiConnected(String ssid);

        void showWifiDisconnected();

        void showWifiDisabled();

        void showScanning();

        /**
         * Each of the four show...RiskItem methods fills one fixed row of the screen, in the order
         * the checks run.
         */
        void showFirstRiskItem(ScanModels.ScanOutcome outcome);

        void showSecondRiskItem(ScanModels.ScanOutcome outcome);

        void showThirdRiskItem(ScanModels.ScanOutcome outcome);

        void showFourthRiskItem(ScanModels.ScanOutcome outcome);

        /** The outcomes that carry a risk message; empty when the network is safe. */
        void showScanResult(Vector outcome);

        void showSafeResult();

        void onConfirmResult(boolean continueFlag);
    }

    interface Presenter extends BasePresenter {
        /** Reads the Wi-Fi state and reports it to the view, then follows its changes. */
        void init();

        /** Runs the four checks of the connected network. */
        void startRiskCheck();

        /** Reads the Wi-Fi state again and goes on from there. */
        void continueFlow();
    }
}
