/*
 * Rebuilds the usage bar chart from a list of TimeRange records, choosing the bucketing from the
 * presenter's current stat period. Period 1 buckets usage into minutes of the last hour, periods 4
 * and 5 into days counted from a point 31 days back, and periods 2 and 3 into hours of the day,
 * each with a matching x-axis formatter. The entries then become a single bar data set, or the
 * chart is cleared and hidden when there are none; the chart is redrawn either way.
 */
package app.renlalin;

import android.view.View;

import androidx.core.util.Consumer;

import app.util2.CollectionUtils2;
import app.renlalin.model.MainPresenterContract;
import app.signature.TimeRange;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import fileexplorer.filemanager.ds.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class BarChartUpdater implements Consumer<MainPresenterContract> {

    public final RecentAppFragment owner;
    public final List<TimeRange> timeGroups;

    public BarChartUpdater(RecentAppFragment owner, List<TimeRange> timeGroups) {
        this.owner = owner;
        this.timeGroups = timeGroups;
    }

    @Override
    public final void accept(MainPresenterContract state) {
        final RecentAppFragment fragment = this.owner;

        //update chart
        List<BarEntry> entries = new ArrayList<>();

        //fill data
        final int period = Objects.requireNonNull(state.getStatDuration().getValue());
        // The stat period must already be set on the state, since a null value throws
        // NullPointerException just above. A period outside 1 to 5 adds no entries and so hides
        // the chart.
        if (period == 1) {
            final List<TimeRange> data = this.timeGroups;
            fragment.barChart.getXAxis().setValueFormatter(new HourMinuteFormatter());
            HashMap<Long/*minute in epoch*/, Integer/*milliseconds*/> minuteDurationGroup = (HashMap<Long, Integer>) CollectionUtils2.reduce(data, new HashMap<>(), new MinuteUsageReducer());

            //prefill, for missing minutes, it should display as zero
            if (!minuteDurationGroup.isEmpty()) {
                // 3600000 ms is one hour, so the prefill covers the sixty epoch minutes from an
                // hour ago up to, but not including, the current minute. It runs only when there
                // is some usage, so an hour with none leaves the map empty and the chart hidden.
                final long minuteBegin = (System.currentTimeMillis() - 3600000L)/1000/60;
                final long minuteEnd = System.currentTimeMillis()/1000/60;
                for (long minute = minuteBegin; minute < minuteEnd; minute++) {
                    if(!minuteDurationGroup.containsKey(minute)) {
                        minuteDurationGroup.put(minute, 0);
                    }
                }
            }

            for (HashMap.Entry<Long, Integer> group : minuteDurationGroup.entrySet()) {
                // Keys are epoch minutes; x is the minute of the day in the default time zone, for
                // example a key falling at 14:05 gives 14 * 60 + 5 = 845, which
                // HourMinuteFormatter shows back as 14:05. Entries come out of the HashMap in no
                // fixed order, before the sort.
                final long minuteStart = group.getKey() * 60 * 1000;
                final Calendar hourCalendar = Calendar.getInstance();
                hourCalendar.setTimeInMillis(minuteStart);
                final int minutesOfHours = hourCalendar.get(Calendar.HOUR_OF_DAY) * 60;
                final Calendar minuteCalendar = Calendar.getInstance();
                minuteCalendar.setTimeInMillis(minuteStart);
                final int x = minuteCalendar.get(Calendar.MINUTE) + minutesOfHours;//minutes in a day
                final float y = group.getValue();//usage in milliseconds
                BarEntry entry = new BarEntry(x, y);
                entries.add(entry);
            }

            //sort entries
            Collections.sort(entries,new ChartComparator(0));
        } else if (period == 4 || period == 5) {
            final List<TimeRange> data = this.timeGroups;
            // 2678400000 ms is 31 days; the same beginTime is given to DateAxisFormatter so each
            // day index on x maps back to the same date.
            final long beginTime = System.currentTimeMillis() - 2678400000L;
            fragment.barChart.getXAxis().setValueFormatter(new DateAxisFormatter(beginTime));
            for (TimeRange merged : data) {
                // The day index counts from beginTime: a range starting 10.5 days after it gives
                // 10.5, which Math.round turns into x = 11.
                final int x = Math.round((float) ((merged.startTime - beginTime) * 1.0f / 8.64E07F));//days
                final float y = merged.endTime;//duration
                BarEntry entry = new BarEntry(x, y);
                entries.add(entry);
            }
        } else if (2 == period || 3 == period) {
            final List<TimeRange> data = this.timeGroups;
            fragment.barChart.getXAxis().setValueFormatter(new HourOfDayFormatter());
            //HashMap<日历中的小时, 时间段List>
            HashMap<Integer, List<TimeRange>> timeGroupHour = (HashMap<Integer, List<TimeRange>>) CollectionUtils2.reduce(data, new HashMap<>(), new HourGroupReducer());

            //填充24小时的时间组，没有使用记录的小时填充空列表
            if (!timeGroupHour.isEmpty()) {
                // Hours 0 to 23 with no records get an empty list, which sums to a zero bar; as
                // with minutes, this happens only when some hour has data.
                for (int h = 0; h < 24; h++) {
                    if (!timeGroupHour.containsKey(h)) {
                        timeGroupHour.put(h, Collections.emptyList());
                    }
                }
            }

            for (HashMap.Entry<Integer, List<TimeRange>> group : timeGroupHour.entrySet()) {
                final float x = group.getKey();//hour in a day
                // Each bar's height is its group's TimeRange values summed by DurationSumReducer,
                // starting from 0L, so an empty hour gives 0.
                final float y = (Long) CollectionUtils2.reduce(group.getValue(), 0L, new DurationSumReducer());//total duration
                BarEntry entry = new BarEntry(x, y);
                entries.add(entry);
            }
        }

        //display empty text if no entries
        if (entries.isEmpty()) {
            // clear() drops the previous data set, so an empty period does not keep the last bars.
            fragment.barChart.clear();
            fragment.barChart.setVisibility(View.GONE);
        } else {
            fragment.barChart.setVisibility(View.VISIBLE);
            BarDataSet dataSet = new BarDataSet(entries, null);
            dataSet.setColor(fragment.getResources().getColor(R.color.colorPrimary));//chart color
            dataSet.drawValues = false;//hide text
            List<BarDataSet> dataSets = Collections.singletonList(dataSet);
            // The chart data takes the data sets and computes its value range from them.
            BarData chartData = new BarData(dataSets);
            // Bars are 0.85 x-units wide on x values one unit apart, which leaves a gap between
            // neighbouring bars.
            chartData.barWidth = 0.85f;
            fragment.barChart.setData(chartData);
        }
        // setFitBars, notifyDataSetChanged and invalidate run on both paths, so the chart
        // recomputes and redraws whether it was just hidden or refilled.
        fragment.barChart.setFitBars(true);
        fragment.barChart.notifyDataSetChanged();
        fragment.barChart.invalidate();
    }
}
