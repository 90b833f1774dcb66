/*
 * Builds a two-row grid of four battery info items: health and capacity on the first row, type and
 * voltage on the second. Each item is an icon, a title and a status text. Each item view is kept
 * in itemViews under an integer id from 0 to 3, with an ItemHolder tag that caches its status
 * TextView. This lets setInfoValue update a status by id without searching the view tree, and
 * unknown ids are ignored.
 */
package clean.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import java.util.HashMap;

public class BatteryInfoGridView extends LinearLayout {

    public BatteryInfoGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Inflating with this as root attaches the layout directly to this view, so the row
        // containers can be found through it.
        View view = layoutInflater.inflate(R.layout.view_battery_infos, this);


        LinearLayout l1 = view.findViewById(R.id.line_1);
        LinearLayout l2 = view.findViewById(R.id.line_2);

        addInfoItem(layoutInflater, l1, 0, R.drawable.ic_vector_battery_info_health, context.getString(R.string.title_battery_info_health));
        addInfoItem(layoutInflater, l1, 1, R.drawable.ic_vector_battery_info_capacity, context.getString(R.string.title_battery_info_capacity));
        addInfoItem(layoutInflater, l2, 2, R.drawable.ic_vector_battery_info_type, context.getString(R.string.title_battery_info_type));
        addInfoItem(layoutInflater, l2, 3, R.drawable.ic_vector_battery_info_voltage, context.getString(R.string.title_battery_info_voltage));
    }

    public final void addInfoItem(LayoutInflater layoutInflater, LinearLayout parent, int infoId, @DrawableRes int icon, String title) {
        // Inflated without attaching so the parent row supplies the layout params; the view is
        // added explicitly once it is filled in.
        View infoItemView = layoutInflater.inflate(R.layout.view_battery_info_item, parent, false);
        ImageView imageView = infoItemView.findViewById(R.id.iv_icon);
        TextView tvStatus = infoItemView.findViewById(R.id.tv_info_status);
        TextView tvTitle = infoItemView.findViewById(R.id.tv_info_title);

        imageView.setImageResource(icon);
        tvTitle.setText(title);

        parent.addView(infoItemView);

        ItemHolder holder = new ItemHolder();
        holder.statusView = tvStatus;
        infoItemView.setTag(holder);
        // Reusing an id replaces the map entry, but the earlier view stays in its row.
        this.itemViews.put(infoId, infoItemView);
    }

    public static final class ItemHolder {
        public TextView statusView;
    }

    /**
     * A raw map from autoboxed Integer ids to item views, so reads need casts. It is sized for the
     * four items.
     */
    public final HashMap itemViews = new HashMap<>(4);


    public final void setInfoValue(int infoId, String value) {
        // The int id autoboxes to Integer, which matches the keys stored by addInfoItem.
        View itemView = (View) this.itemViews.get(infoId);
        if (itemView == null) {
            return;
        }
        // Every stored view carries the ItemHolder tag set in addInfoItem, so this cast holds for
        // any id found in the map.
        ItemHolder holder = (ItemHolder) itemView.getTag();
        holder.statusView.setText(value);
    }
}
