/*
 * A vertical LinearLayout that builds one row per OptionMenuItem in menuItems through
 * populateItems, which must run again after the list or an entry changes. Row taps go to the
 * OnOptionMenuClickListener; MenuPopupWindow implements it to close itself and pass the choice to
 * an OnItemClickListener.
 */
package popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a bubble popup menu, one row each from itemLayoutId; a tap on an enabled row
 * goes to the option listener.
 */
public final class PopupMenuView extends LinearLayout {
    /** 0 lists the entries one under another. */
    public int displayMode;
    public boolean dividerVisible;
    public int itemLayoutId;
    public List<OptionMenuItem> menuItems = new ArrayList<>();
    public Context menuContext;
    public OnOptionMenuClickListener optionMenuClickListener;

    public interface OnOptionMenuClickListener {
        boolean onOptionMenuClick(int index, OptionMenuItem item);
    }

    /**
     * Told which entry was chosen; true when the choice was handled.
     */
    public interface OnItemClickListener {
        boolean onItemClick(int index, OptionMenuItem item);
    }

    public PopupMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setOnOptionMenuClickListener(OnOptionMenuClickListener listener) {
        this.optionMenuClickListener = listener;
    }

    /**
     * Rebuilds the rows from menuItems.
     */
    public void populateItems() {
        // Clearing first keeps a second call from stacking the rows twice.
        removeAllViews();
        // When menuContext is set, rows are inflated with it and so take its theme.
        Context context = menuContext != null ? menuContext : getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < menuItems.size(); i++) {
            final int index = i;
            final OptionMenuItem item = menuItems.get(i);
            View row = inflater.inflate(itemLayoutId, this, false);
            // Only a row whose root is a TextView gets the title and the four icons; other layouts
            // get just the enabled state, selected state and click handling.
            TextView titleView = row instanceof TextView ? (TextView) row : null;
            if (titleView != null) {
                titleView.setText(item.title);
                titleView.setCompoundDrawablesWithIntrinsicBounds(item.leftIcon, item.topIcon, item.rightIcon, item.bottomIcon);
            }
            row.setEnabled(item.enabled);
            row.setSelected(item.checked);
            row.setOnClickListener(v -> {
                // enabled is read again at tap time, so an entry disabled after populating ignores
                // taps, even though its row still looks enabled until the next populate.
                if (item.enabled && optionMenuClickListener != null) {
                    optionMenuClickListener.onOptionMenuClick(index, item);
                }
            });
            addView(row);
        }
    }
}
