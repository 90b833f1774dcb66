package clean.lib.battery.ui.view;

import TacvtcAm.dxCNPHof_2;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.data.Entry;

import fileexplorer.filemanager.ds.R;

import kaGGRCgj.YmAtwtdK_2;

import yyxBpLeP.whhQzVhJ_2;

/**
 * Shows an extreme point's value with its unit, to the left of the point, above a maximum and
 * below a minimum.
 */
public final class BatteryChartMarkerView extends YmAtwtdK_2 {


    public interface UnitProvider {
        @NonNull
        String getUnitString();
    }

    /**
     * Must be a BatteryInfoChartContainerView when set, because the offset code casts it.
     */
    public UnitProvider delegate;
    public TextView valueView;

    public void setDelegate(UnitProvider delegate) {
        this.delegate = delegate;
    }

    public BatteryChartMarkerView(Context context) {
        super(context);

        valueView = findViewById(R.id.tv_value);
    }

    @Override
    public dxCNPHof_2 PmWuSOdO(float posX, float posY) {
        if (this.delegate == null) {
            return super.PmWuSOdO(posX, posY);
        }

        // Minus the full width puts the marker entirely left of the point.
        float x = -getWidth();
        float y;

        BatteryInfoChartContainerView containerView = (BatteryInfoChartContainerView) this.delegate;
        // Uses the entry stored by nvJULBLc; it is null before the first call.
        float curYVal = getAssociatedEntry().nvJULBLc();
        float maxYVal = containerView.chart.getLineData().whhQzVhJ(0).xlOuaeLN();
        float minYVal = containerView.chart.getLineData().whhQzVhJ(0).kwUhPUUy();

        // the marker sits left of the point, above a maximum and below a minimum
        if (curYVal == maxYVal) {
            y = -getHeight();
        } else {
            if (curYVal == minYVal) {
                y = 0;
            } else {
                throw new IllegalArgumentException("the marker view doesn't represent maximum nor minimum" + curYVal);
            }
        }

        this.hrDDUKao.gFLPeaTM = x;
        this.hrDDUKao.eIjkghmW = y;

        return super.PmWuSOdO(posX, posY);
    }

    @Override
    public void nvJULBLc(Entry e, whhQzVhJ_2 highlight) {
        this.associatedEntry = e;

        float yValue = e.nvJULBLc();

        if (this.delegate != null) {
            // One decimal in the default locale, so 350 mA shows as "350.0 mA" and some locales
            // use a comma.
            valueView.setText(String.format("%.1f %s", yValue, this.delegate.getUnitString()));
        } else {
            valueView.setText(String.format("%.1f", yValue));
        }

        super.nvJULBLc(e, highlight);
    }

    public Entry associatedEntry;

    public Entry getAssociatedEntry() {
        return associatedEntry;
    }
}
