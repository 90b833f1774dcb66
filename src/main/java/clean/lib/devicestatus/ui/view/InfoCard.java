/*
 * A card that inflates a layout with a title, an icon, a rows container and an action button, then
 * lets callers append key/value rows and later replace a row's value by its key. addItem tags each
 * keyed row with an InfoCardItemTag holding its value view, and updateItemValue scans the rows for
 * that tag. Rows added with key -1 keep a plain Integer tag, so updateItemValue never matches
 * them.
 */
package clean.lib.devicestatus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fileexplorer.filemanager.ds.R;

public class InfoCard extends CardView {

    public final TextView titleView;
    public final ImageView iconView;
    public final ViewGroup mItemsContainer;
    public final Button actionButton;

    public InfoCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_device_status_info_card, this);
        titleView = view.findViewById(R.id.tv_title);
        iconView = view.findViewById(R.id.iv_icon);
        mItemsContainer = view.findViewById(R.id.ll_items);
        actionButton = view.findViewById(R.id.btn_action);
    }

    /**
     * The row is inflated unattached so it can be tagged before it is added. Rows keep their
     * insertion order.
     */
    public final void addItem(int key, String keyName, String value) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_device_status_info, mItemsContainer, false);
        // This Integer tag survives only when key is -1; any other key overwrites it below.
        view.setTag(key);

        TextView keyView = view.findViewById(R.id.tv_key);
        keyView.setText(keyName);
        TextView valueView = view.findViewById(R.id.tv_value);
        valueView.setText(value);

        // Items with a key keep a reference to their value view so it can be updated later
        if (key != -1) {
            InfoCardItemTag tag = new InfoCardItemTag();
            tag.key = key;
            tag.valueView = valueView;
            view.setTag(tag);
        }
        mItemsContainer.addView(view);
    }
    /**
     * A linear scan that stops at the first matching key. With duplicate keys only the earliest
     * added row changes, and an unknown key changes nothing.
     */
    public final void updateItemValue(int key, String value) {
        int count = mItemsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mItemsContainer.getChildAt(i);
            if (! (view.getTag() instanceof InfoCardItemTag)) {
                continue;
            }

            InfoCardItemTag tag =(InfoCardItemTag) view.getTag();
            if (tag.key == key) {
                tag.valueView.setText(value);
                return;
            }
        }
    }

    /**
     * Pairs a row's key with its value TextView, which updateItemValue edits directly without
     * searching the row again.
     */
    public static final class InfoCardItemTag {
        public int key;
        public TextView valueView;
    }
}
