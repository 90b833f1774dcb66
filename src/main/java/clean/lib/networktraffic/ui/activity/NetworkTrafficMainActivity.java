/*
 * Shows network traffic totals, a bar chart and an app list. On start it either asks the presenter
 * for a scan while playing a scan animation, or shows the grant view if the DebugFlags check
 * fails. The presenter answers through showResults, which hides the scan views, saves the scan
 * time, then fills the totals, the chart and the list. The scanComplete flag joins these steps:
 * once it is set, later starts only refresh the adapter. The sortType field also picks how chart
 * labels are formatted, and sortList sets both the adapter's sort mode and the sort label.
 */
package clean.lib.networktraffic.ui.activity;

import app.main.DebugFlags;

import app.clean.ui.ActionClickListener3;
import app.clean.ui.ActionClickListener4;
import app.clean.ui.ClickActionListener;
import app.clean.ui.DialogClickHandler;

import mvp.RequiresPresenter;

import traffic.AppTrafficInfo;
import traffic.TrafficSummary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.BaseActivity2;
import app.mvp.view.ItemUpdateView;
import app.mvp.view.ScanResultView;
import app.core.Logger2;
import app.util.StringUtils;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import formatter.LabelValueFormatter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Range;
import app.util.DeviceUtils;
import app.scan3.ScanAnimationRunnable;
import segment.PeriodSegments;
import segment.ResultScrollListener;
import app.diary.handlers.ActionDispatcher;
import app.ads.CommonUtils;
import ads.mediation.AdMarker;
import traffic.adapter.AppTrafficAdapter;

import clean.lib.common.ui.view.ScanAnimationView;
import clean.lib.networktraffic.ui.presenter.NetworkTrafficMainPresenter;
import clean.lib.networktraffic.ui.view.NetworkTrafficChart;
import clean.lib.networktraffic.ui.view.SegmentControl;

import com.github.mikephil.charting.data.BarEntry;
import com.welvelix.common.ui.dialog.BaseDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RequiresPresenter(NetworkTrafficMainPresenter.class)
public class NetworkTrafficMainActivity extends BaseActivity2<ItemUpdateView> implements ScanResultView, AppTrafficAdapter.AdapterCallback, AdMarker {
    public static final Logger2 LOG = new Logger2("NetworkTrafficMainActivity");

    /**
     * Bound to the main looper, so runnables posted from sortList run on the UI thread after the
     * current sort call returns.
     */
    public Handler mHandler;
    public View grantView;
    public View emptyView;
    public View preparingLayout;
    public ScanAnimationView scanView;
    public View resultLayout;
    public ProgressBar loadingBar;
    public TextView mobileTotalText;
    public TextView wifiTotalText;
    public NetworkTrafficChart chart;
    public ThinkRecyclerView recyclerView;
    public AppTrafficAdapter adapter;
    public TextView sortByText;
    /**
     * Reset to 0 before each scan in onStart and passed to the presenter. showChart then reads it
     * as the period type that picks the label format.
     */
    public int sortType;
    public View separatorView;
    public SegmentControl segmentControl;
    /**
     * Set only by showResults. When true, onStart skips rescanning and just refreshes the adapter.
     */
    public boolean scanComplete = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        setContentView(R.layout.activity_network_traffic_main);
        mHandler = new Handler(Looper.getMainLooper());

        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_network_traffic);
        configure.setBackClickListener(new ActionClickListener3(this, 19));
        configure.apply();

        grantView = this.findViewById(R.id.v_grant_usage);
        Button grantButton = grantView.findViewById(R.id.btn_grant);
        grantButton.setOnClickListener(new ActionClickListener4(this, 11));

        preparingLayout = this.findViewById(R.id.rl_preparing);
        scanView = this.findViewById(R.id.preparing_scan_view);

        resultLayout = this.findViewById(R.id.ll_result);
        segmentControl = this.findViewById(R.id.seg_control);
        segmentControl.setPadding(3.0f);
        segmentControl.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_segment_control_view));


        SegmentControl.SegmentStyle segmentStyle = new SegmentControl.SegmentStyle(ContextCompat.getDrawable(this, R.drawable.bg_state_button_normal),
                ContextCompat.getDrawable(this, R.drawable.bg_state_button_selected),
                null, null, null, null,
                ContextCompat.getColor(this, R.color.text_title_opacity_50),
                ContextCompat.getColor(this, R.color.text_title), 1);

        segmentControl.setItems(new PeriodSegments(this), segmentStyle, 3f);
        segmentControl.setListener(new ActionDispatcher(this, 10));

        mobileTotalText = this.findViewById(R.id.tv_mobile_total);
        wifiTotalText = this.findViewById(R.id.tv_wifi_total);

        chart = this.findViewById(R.id.bar_chart);

        View sortLayout = this.findViewById(R.id.ll_sort_select);
        sortLayout.setOnClickListener(new ClickActionListener(this, 20));
        sortByText = this.findViewById(R.id.tv_sort_by);

        recyclerView = this.findViewById(R.id.rv_apps);
        recyclerView.setHasFixedSize(true);

        separatorView = this.findViewById(R.id.v_separator);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ResultScrollListener(this, layoutManager));

        adapter = new AppTrafficAdapter(this);
        // Lets the adapter call back into this activity through AppTrafficAdapter.AdapterCallback.
        adapter.callback = this;
        recyclerView.setAdapter(adapter);

        emptyView = this.findViewById(R.id.ll_empty_view);
        loadingBar = this.findViewById(R.id.pb_loading);

        // Only a fresh launch records the entry flag; a recreation with saved state leaves the
        // preferences untouched.
        if (savedInstanceState == null) {
            SharedPreferences prefs = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
            // A null preferences object yields a null editor, and the write is skipped.
            SharedPreferences.Editor prefsEditor = prefs == null ? null : prefs.edit();
            if (prefsEditor != null) {
                prefsEditor.putBoolean("has_entered_network_traffic", true);
                prefsEditor.apply();
            }
        }
    }


    @Override
    public final void onStart() {
        super.onStart();

        // Scanning is only started when this check passes; otherwise the grant view is shown and
        // nothing else changes.
        if (DebugFlags.isFlagType8Enabled(this)) {
            if (scanComplete) {
                LOG.debug("is showing result");
                // The result is already on screen, so the list is redrawn instead of scanning
                // again.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                LOG.debug("not showing result, start scan");
                grantView.setVisibility(View.GONE);
                // The period resets to 0 before each scan, so labels for this result use the date
                // format branch in showChart.
                sortType = 0;
                presenterDelegate.getPresenter().startScan(sortType, 5122L);
                preparingLayout.setVisibility(View.VISIBLE);
                scanView.setVisibility(View.VISIBLE);
                // Posting to the view runs the animation after the view has been laid out, now
                // that it is visible.
                scanView.post(new ScanAnimationRunnable(scanView));
            }
        } else {
            grantView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showLoading() {
        // Only logs; the scan views are already shown by onStart.
        LOG.debug("showScanStart");
    }

    @Override
    public final void showResults(Pair<List<AppTrafficInfo>, TrafficSummary> data) {
        LOG.debug("==> showScanComplete");
        // Set first so that an onStart arriving after this point does not start a second scan.
        scanComplete = true;
        scanView.cancelAnimations();
        scanView.setVisibility(View.GONE);
        preparingLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        // Period segments become clickable only once a result has arrived.
        segmentControl.setClickIsEnabled(true);

        // The save time is taken when the result is shown, not when the scan started.
        long scanTime = System.currentTimeMillis();
        SharedPreferences prefs = getSharedPreferences("network_traffic", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs == null ? null : prefs.edit();
        if (prefsEditor != null) {
            prefsEditor.putLong("last_network_traffic_scan_time", scanTime);
            prefsEditor.apply();
        }

        // A null result is drawn as an empty list and a null summary, giving zero totals, a
        // cleared chart and the empty view.
        if (data == null) {
            setMobileTotal(new ArrayList<>());
            showChart(new ArrayList<>());
            setTodayTrafficDetail(null);
        } else {
            setMobileTotal(data.first);
            showChart(data.first);
            setTodayTrafficDetail(data.second);
        }
    }

    @Override
    public final void finish() {
        // The listener runs after the ad flow, so it keeps the activity reference rather than
        // relying on the enclosing this.
        final NetworkTrafficMainActivity activity = this;
        // Overrides finish so the interstitial flow runs first. Both outcomes, no impression or ad
        // shown, call finishActivity.
        CommonUtils.showInterstitialAd(activity, "I_NetworkTraffic", new CommonUtils.InterstitialCallback() {
            @Override
            public final void onNoImpression(Activity unusedActivity) {
                activity.finishActivity();
            }

            @Override
            public final void onAdShown() {
                activity.finishActivity();
            }
        });
    }

    /**
     * Fills both the mobile and the wifi totals. A null list and an empty list both show a
     * formatted 0.
     */
    public final void setMobileTotal(List<AppTrafficInfo> list) {
        if (list == null) {
            this.mobileTotalText.setText(StringUtils.formatSize(1, 0L));
            this.wifiTotalText.setText(StringUtils.formatSize(1, 0L));
        } else {
            long mobileSum = 0;
            long wifiSum = 0;
            // Sums every item with long accumulators. For example, items with mobile 100 and 250
            // and wifi 400 and 0 show 350 mobile and 400 wifi.
            for (int i = 0, size = list.size(); i < size; i++) {
                AppTrafficInfo item = list.get(i);
                mobileSum += item.mobileTraffic;
                wifiSum += item.wifiTraffic;
            }

            this.mobileTotalText.setText(StringUtils.formatSize(1, mobileSum));
            this.wifiTotalText.setText(StringUtils.formatSize(1, wifiSum));
        }
    }

    public final void setTodayTrafficDetail(TrafficSummary detail) {
        // A null summary, a null list or an empty list all show the empty view and hide the whole
        // result layout.
        if (detail == null || detail.appTrafficItems == null || detail.appTrafficItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            // The new items are passed through sortList with the adapter's current mode and
            // forceUpdate true, so the list is re-sorted even if the mode is unchanged.
            adapter.allItems = detail.appTrafficItems;
            sortList(adapter.sortMode, true);
        }
    }

    public final void showChart(List<AppTrafficInfo> list) {
        // The field is read once here, so every label in this pass uses the same period type.
        int periodType = this.sortType;
        // Null or empty input clears the chart data and redraws, leaving no stale bars.
        if (list == null || list.isEmpty()) {
            chart.setData(null);
            chart.invalidate();
            return;
        }

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            AppTrafficInfo item = list.get(i);
            long timestamp = item.timestamp;

            // One stacked bar per item: mobile traffic, then wifi traffic
            float[] values = {item.mobileTraffic.floatValue(), item.wifiTraffic.floatValue()};
            float sum = 0f;
            for (int j = 0; j < 2; j++) {
                sum += values[j];
            }
            // The entry's y is the stack total. For mobile 300 and wifi 500 it is 800 at x equal
            // to the item index.
            BarEntry entry = new BarEntry(i, sum);
            entry.mYVals = values;

            // Values of zero or less add their absolute value to negativeSum; traffic is normally
            // non-negative, so for 300 and 500 negativeSum is 0 and positiveSum is 800.
            float negativeSum = 0f;
            float positiveSum = 0f;
            for (int j = 0; j < 2; j++) {
                float value = values[j];
                if (value <= 0f) {
                    negativeSum += Math.abs(value);
                } else {
                    positiveSum += value;
                }
            }
            entry.mNegativeSum = negativeSum;
            entry.mPositiveSum = positiveSum;

            // Value range covered by each stack segment
            float[] stackValues = entry.mYVals;
            if (stackValues != null && stackValues.length != 0) {
                entry.mRanges = new Range[stackValues.length];
                // Negative segments stack downward from minus negativeSum and positive ones upward
                // from 0. For 300 and 500 the ranges are [0,300] and [300,800].
                float negativeRemain = -negativeSum;
                float positiveRemain = 0f;
                for (int j = 0; j < entry.mRanges.length; j++) {
                    float value = stackValues[j];
                    if (value < 0f) {
                        float end = negativeRemain - value;
                        entry.mRanges[j] = new Range(negativeRemain, end);
                        negativeRemain = end;
                    } else {
                        float end = value + positiveRemain;
                        entry.mRanges[j] = new Range(positiveRemain, end);
                        positiveRemain = end;
                    }
                }
            }
            entries.add(entry);

            // Periods 0 and 1 use the device date format and period 2 uses hours and minutes. Any
            // other period adds no label, so labels can be fewer than entries.
            if (periodType == 0 || periodType == 1) {
                labels.add(DeviceUtils.formatDate(timestamp));
            } else if (periodType == 2) {
                Date date = new Date();
                date.setTime(timestamp);
                labels.add(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date));
            }
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        // Per-bar value text is turned off.
        dataSet.drawValues = false;
        // Two colors, one per stack segment, in the same order as the values array: mobile first,
        // then wifi.
        int[] colors = {ContextCompat.getColor(chart.getContext(), R.color.network_traffic_mobile),
                ContextCompat.getColor(chart.getContext(), R.color.colorPrimary)};
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            colorList.add(colors[i]);
        }
        dataSet.colors = colorList;

        BarDataSet[] dataSets = {dataSet};
        BarData barData = new BarData(dataSets);
        // A bar width of 0.6 x-units leaves a gap between bars placed one unit apart.
        barData.barWidth = 0.6f;

        LabelValueFormatter labelFormatter = new LabelValueFormatter(labels);
        XAxis xAxis = chart.getXAxis();
        xAxis.position = XAxis.XAxisPosition.BOTTOM;
        xAxis.drawGridLines = false;
        xAxis.textColor = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
        // With granularity 1 the x labels fall only on whole indices, so each label lines up with
        // one bar and its entry in the labels list.
        xAxis.granularity = 1.0f;
        xAxis.granularityEnabled = true;
        xAxis.valueFormatter = labelFormatter;

        chart.getAxisRight().enabled = false;

        YAxis axisLeft = chart.getAxisLeft();
        axisLeft.axisLineColor = chart.getResources().getColor(R.color.transparent);
        axisLeft.textColor = ContextCompat.getColor(chart.getContext(), R.color.th_text_tertiary);
        axisLeft.gridColor = ContextCompat.getColor(chart.getContext(), R.color.th_content_bg_h);
        axisLeft.valueFormatter = new NetworkTrafficChart.ByteSizeFormatter();
        // The y axis starts at zero and uses the byte-size formatter for its four labels.
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.labelCount = 4;
        axisLeft.forceLabels = false;

        chart.setDrawGridBackground(false);
        chart.setPadding(0, 0, 0, 0);
        chart.setData(barData);
        chart.setFitBars(true);
        chart.getDescription().enabled = false;
        chart.getLegend().enabled = false;
        chart.setScaleEnabled(false);
        // Scaling and touch are off, so the chart is display-only.
        chart.setTouchEnabled(false);
        chart.invalidate();
    }

    @Override
    public final Context getContext() {
        return this;
    }

    /**
     * The parameter hides the field of the same name; it is a sort mode here, not a period. Each
     * known mode updates the label, sets the adapter mode and posts a runnable to the main
     * handler. An unknown mode only logs an error and changes nothing.
     */
    public final void sortList(int sortType, boolean forceUpdate) {
        switch (sortType) {
            case 0:
                this.sortByText.setText(getString(R.string.wifi));
                this.adapter.setSortMode(0, forceUpdate);
                mHandler.post(new androidx.appcompat.widget.whhQzVhJ_2(this, 13));
                break;
            case 1:
                this.sortByText.setText(getString(R.string.mobile));
                this.adapter.setSortMode(1, forceUpdate);
                mHandler.post(new androidx.room.gngQmHsr_2(this, 11));
                break;
            case 2:
                this.sortByText.setText(getString(R.string.both_types));
                this.adapter.setSortMode(2, forceUpdate);
                mHandler.post(new androidx.appcompat.widget.dxCNPHof_2(this, 20));
                break;
            default:
                LOG.error("unknown sort type", null);
                break;
        }
    }

    /**
     * A list dialog of three traffic types; clicks go to a DialogClickHandler bound to this
     * fragment.
     */
    public static class TypeSelectDialog extends BaseDialogFragment.ThinkDialogFragment<NetworkTrafficMainActivity> {
        public static final int DEFAULT_INDEX = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Items get ids 0 to 2 in the order mobile, wifi, both.
            String[] items = new String[]{getString(R.string.mobile), getString(R.string.wifi), getString(R.string.both_types)};
            List<BaseDialogFragment.ListItem> listItems = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                listItems.add(new BaseDialogFragment.ListItem(i, items[i]));
            }

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(this.getContext());
            builder.setTitle(R.string.network_traffic_types);
            builder.setItems(listItems, new DialogClickHandler(this, 7));

            // The dialog is built from the title, the items and the click handler set above.
            return builder.create();
        }
    }
}
