/*
 * Shows a battery time estimate with hour and minute fields, a details line, and a charge-details
 * block that holds the power source. setChargingInfo switches between a charging and a
 * not-charging state: it sets the details text from string resources and shows or hides the
 * charge-details block.
 */
package clean.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import app.core.Logger2;

public class BatteryEstimateView extends LinearLayout {

    public final TextView hourView;
    public final TextView minuteView;
    public final TextView detailsView;
    public final TextView powerSourceView;
    public final View chargeDetailsView;

    static {
        String tag = Logger2.defaultTag;
    }

    public BatteryEstimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_battery_estimate, this);
        hourView = rootView.findViewById(R.id.tv_time_hour);
        minuteView = rootView.findViewById(R.id.tv_time_minute);
        detailsView = rootView.findViewById(R.id.tv_details);
        chargeDetailsView = rootView.findViewById(R.id.ll_charge_details);
        TextView chargingSpeedTextView = rootView.findViewById(R.id.tv_charging_speed);
        powerSourceView = rootView.findViewById(R.id.tv_power_source);
        TextView chargingTypeTextView = rootView.findViewById(R.id.tv_charging_type);
        TextView chargingFaultTextView = rootView.findViewById(R.id.tv_charging_fault);
    }

    /**
     * When charging, the block is made visible and source is written into it. When not charging,
     * the block is hidden and source is ignored, so the power source text keeps its last value
     * until the next charging call. Visibility is changed only when it differs from the target.
     */
    public final void setChargingInfo(String source, boolean isCharging) {
        String details;
        if (isCharging) {
            details = getResources().getString(R.string.charging);
            if (chargeDetailsView.getVisibility() != VISIBLE) {
                chargeDetailsView.setVisibility(VISIBLE);
            }
            powerSourceView.setText(source);
        } else {
            details = getResources().getString(R.string.text_tip_not_charging);
            if (chargeDetailsView.getVisibility() != View.GONE) {
                chargeDetailsView.setVisibility(View.GONE);
            }
        }
        detailsView.setText(details);

    }
}
