/*
 * Shows per-app usage for the recent-app screen. onCreateView inflates the layout, and
 * onViewCreated finds the views, sets up the list and a static bar chart, and then subscribes
 * through the host activity's presenter. Rows are bound from PackageKey entries held by a list
 * adapter, and each row draws a bar whose width is set against the fragment's totalTime. The
 * presenter is reached only when the host is a ChartHost whose presenter implements
 * MainPresenterContract; in any other activity no subscription happens.
 */
package app.renlalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

import app.clean.ui.ActionClickListener3;
import app.signature.PackageKey;
import app.ads.CommonUtils;
import mvp.ChartHost;
import mvp.ChartViewModel;
import app.renlalin.model.MainPresenterContract;
import ui.transition.slide.SlideFadeTransition;
import util.ViewInflater;

import fileexplorer.filemanager.ds.R;

public class RecentAppFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    public final SlideFadeTransition repository = new SlideFadeTransition();
    /**
     * Created once with the fragment and attached to the list each time a view is created.
     */
    public final AppAdapter appAdapter = new AppAdapter();

    public View rootView;
    public TextView totalTimeText;
    public RecyclerView appList;
    public View loadingView;
    public View emptyView;
    public View contentView;
    public BarChart barChart;

    /**
     * Denominator for every row's bar width in bind.
     */
    public long totalTime;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // With attachToRoot false, adding the view to the container is left to the fragment
        // system; the view is kept in rootView for the lookups in onViewCreated.
        rootView =
                inflater.inflate(R.layout.fragment_recent_app_screen, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View durationLayout = rootView.findViewById(R.id.ll_stat_duration);
        durationLayout.setOnClickListener(new ActionClickListener3(this, 23));

        // Kept local and handed to the ResultDispatcher at the end, so the duration observer can
        // write into it.
        TextView statDurationText = rootView.findViewById(R.id.tv_stat_duration);

        totalTimeText = rootView.findViewById(R.id.tv_total_time);
        appList = (RecyclerView) rootView.findViewById(R.id.rv_apps);
        // The list needs a layout manager before the adapter can lay out rows.
        appList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        appList.setAdapter(appAdapter);
        loadingView = rootView.findViewById(R.id.v_loading);
        emptyView = rootView.findViewById(R.id.v_empty);
        contentView = rootView.findViewById(R.id.v_content);

        barChart = rootView.findViewById(R.id.bar_chart);
        // Shadows, grid background, description, touch, scaling and legend are all turned off, so
        // the chart is a fixed display that only animates its bars in along Y over 500 ms.
        barChart.setDrawBarShadow(false);
        barChart.setDrawGridBackground(false);

        Description description = barChart.getDescription();
        description.setEnabled(false);

        barChart.setTouchEnabled(false);
        barChart.setScaleEnabled(false);

        barChart.animateY(500);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_light));
        xAxis.setTextSize(10);

        // Labels appear only on the right axis, through DurationAxisFormatter, while the left axis
        // is hidden; both axes start at 0, so bars grow from a shared baseline.
        YAxis axisLeftR = barChart.getAxisRight();
        axisLeftR.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.text_light));
        axisLeftR.setTextSize(10);
        axisLeftR.setGridColor(ContextCompat.getColor(rootView.getContext(), R.color.gray_bg));
        axisLeftR.setGridLineWidth(0.5f);
        axisLeftR.setDrawAxisLine(false);
        axisLeftR.setAxisMinimum(0f);
        axisLeftR.setValueFormatter(new DurationAxisFormatter());

        YAxis axisLeftL = barChart.getAxisLeft();
        axisLeftL.setAxisMinimum(0f);
        axisLeftL.setEnabled(false);

        Legend legend = barChart.getLegend();
        legend.setEnabled(false);

        // Subscribing comes last so that every view the observers touch already exists; action 0
        // tells ResultDispatcher to hook this fragment and the duration text to the presenter's
        // data.
        withViewModel(new ResultDispatcher(0, this, statDurationText));
    }

    /**
     * Passes the host's presenter to the consumer only when the fragment is attached, the host is
     * a ChartHost and its presenter implements MainPresenterContract; otherwise it returns quietly
     * and the consumer never runs.
     */
    public final void withViewModel(Consumer<MainPresenterContract> consumer) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        if (!(activity instanceof ChartHost)) return;
        ChartViewModel viewModel = ((ChartHost)activity).presenterDelegate;

        if (viewModel.getPresenter() instanceof MainPresenterContract) {
            consumer.accept((MainPresenterContract)viewModel.getPresenter());
        }
    }

    /**
     * PackageKeyDiffCallback lets each submitted list rebind only the rows that changed.
     */
    public final class AppAdapter extends ListAdapter<PackageKey, AppViewHolder> {
        public AppAdapter() {
            super(new PackageKey.PackageKeyDiffCallback());
        }

        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
            PackageKey appEntry = getCurrentList().get(position);
            holder.bind(appEntry);
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        /** The page this row belongs to; its clicks start screens from it. */
        public final RecentAppFragment owner = RecentAppFragment.this;
        public final View percentView;
        public final TextView nameText;
        public final ImageView logoView;
        public final TextView timeText;
        public final View manageButton;

        public AppViewHolder(ViewGroup parent) {
            // Inflates the row without attaching it, then caches each child view so bind needs no
            // lookups.
            super(ViewInflater.inflate(parent, R.layout.list_item_recent_app_screen, parent, false));

            percentView = itemView.findViewById(R.id.view_time_percent);
            nameText = itemView.findViewById(R.id.tv_app_name);
            logoView = itemView.findViewById(R.id.iv_app_logo);
            timeText = itemView.findViewById(R.id.tv_time);
            manageButton = itemView.findViewById(R.id.btn_manage);
        }

        void bind(PackageKey appEntry) {
            String appName = appEntry.cacheName;
            nameText.setText(appName);

            // The entry's version value is both the shown duration and the numerator of the bar
            // width below.
            String totalTime = CommonUtils.formatDuration(appEntry.version);
            timeText.setText(totalTime);

            // Glide loads the icon from the PackageKey itself; a new load into logoView replaces
            // an earlier one on a recycled row.
            Glide.with(itemView).load(appEntry).into(logoView);

            // Bar width is this app's share of the total time
            ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) percentView.getLayoutParams();
            // For example, version 30 with totalTime 120 gives 0.25, a bar a quarter of the
            // constrained width; the double division avoids integer truncation, and totalTime must
            // be positive for a finite fraction.
            param.matchConstraintPercentWidth = (float) (appEntry.version * 1.0 / RecentAppFragment.this.totalTime);
            percentView.setLayoutParams(param);

            // A new listener is set on each bind, so a recycled row acts on its current entry
            // rather than on an earlier one.
            manageButton.setOnClickListener(new ActionClickListener(0, this, appEntry));
        }
    }
}
