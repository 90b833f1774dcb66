/*
 * A Consumer whose action code picks one of two jobs for the value it receives. Code 0 subscribes
 * a RecentAppFragment's views to a MainPresenterContract's data. Any other code posts a Wi-Fi scan
 * outcome to the presenter's mainHandler and also passes it straight to a consumer.
 */
package app.renlalin;

import android.widget.TextView;

import androidx.core.util.Consumer;

import app.dispatch.TaskDispatcher;
import clean.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import app.renlalin.model.MainPresenterContract;
import clean.lib.wifisecurity.ui.activity.ScanModels.ScanOutcome;

public final class ResultDispatcher implements Consumer {
    public final int action;
    public final Object arg1;
    public final Object arg2;


    public ResultDispatcher(int action, Object arg1, Object arg2) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }


    @Override
    public final void accept(Object value) {
        switch (this.action) {
            case 0:
                RecentAppFragment fragment = (RecentAppFragment)this.arg1;
                TextView durationText = (TextView)this.arg2;
                MainPresenterContract contract = (MainPresenterContract)value;
                int defaultIndex = RecentAppFragment.DEFAULT_INDEX;

                // All three observers are bound to the view lifecycle owner, so observation ends
                // when the fragment's view is destroyed, and a recreated view subscribes again
                // without stacking old observers.
                contract.getStatDuration().observe(fragment.getViewLifecycleOwner(), new DurationTextObserver(fragment, durationText));
                contract.getLaunchStats().observe(fragment.getViewLifecycleOwner(), new LaunchStatsObserver(fragment));
                contract.getChartData().observe(fragment.getViewLifecycleOwner(), new ChartDataObserver(fragment));
                break;
            default:
                WifiSecurityMainPresenter presenter = (WifiSecurityMainPresenter)this.arg1;
                Consumer consumer = (Consumer)this.arg2;
                ScanOutcome scanOutcome = (ScanOutcome)value;

                // The post only queues the TaskDispatcher with code 5, so the direct consumer call
                // below may see the outcome before that task runs.
                presenter.mainHandler.post(new TaskDispatcher(5, presenter, scanOutcome));

                consumer.accept(scanOutcome);
                break;
        }
    }
}
