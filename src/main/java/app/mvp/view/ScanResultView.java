/*
 * View side of the network traffic scan: shows a loading state and the per-app traffic list paired
 * with its summary, and supplies a Context.
 */
package app.mvp.view;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.List;

import mvp.BaseView;

import traffic.AppTrafficInfo;
import traffic.TrafficSummary;

public interface ScanResultView extends BaseView {
    public void showResults(Pair<List<AppTrafficInfo>, TrafficSummary> pair);
    public void showLoading();
    public Context getContext();
}
