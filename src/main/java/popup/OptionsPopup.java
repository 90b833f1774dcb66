/*
 * Builds a new drop-down PopupWindow on each show call. It inflates a container, adds one row per
 * entry in menus with its icon and title, and wires each row to send the entry's id to the
 * delegate as a StorageEvents.Result. Set menus before calling show, because later changes to the
 * list do not touch rows already built.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fileexplorer.filemanager.ds.R;
import storage.StorageEvents;

/**
 * A list of options (icon and title) that drops down from a view; choosing one tells the
 * delegate its id. The screen dismisses the popup itself.
 */
public final class OptionsPopup {
    public final Context context;
    public List<PopupMenuItem> menus = new ArrayList<>();
    public StorageEvents.Callback delegate;
    public PopupWindow popupWindow;

    public OptionsPopup(Context context) {
        this.context = context;
    }

    public void setMenus(List<PopupMenuItem> menus) {
        this.menus = menus;
    }

    public void setDelegate(StorageEvents.Callback delegate) {
        this.delegate = delegate;
    }

    public void show(View anchor) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the PopupWindow, not a view tree, hosts it.
        View view = inflater.inflate(R.layout.th_popup_actionbar, null);
        LinearLayout container = view.findViewById(R.id.popup_view_container);
        for (PopupMenuItem item : menus) {
            View row = inflater.inflate(R.layout.th_popup_action_menu_item, container, false);
            ImageView icon = row.findViewById(R.id.iv_menu_item_icon);
            // An iconRes of 0 hides the icon view, so the row keeps no empty gap.
            if (item.iconRes != 0) {
                icon.setImageResource(item.iconRes);
            } else {
                icon.setVisibility(View.GONE);
            }
            ((TextView) row.findViewById(R.id.tv_menu_item_name)).setText(item.title);
            // The delegate is read at tap time, so one set after show still gets the click; with
            // none set a tap does nothing.
            row.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onEvent(new StorageEvents.Result(item.id));
                }
            });
            container.addView(row);
        }
        // Each show builds a fresh window and stores it in popupWindow; the final true makes it
        // focusable, so it takes key input while open.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background lets a touch outside close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /** One option: the id the delegate gets back, its icon (0 for none) and its title. */
    public static final class PopupMenuItem {
        public final int id;
        public final int iconRes;
        public final String title;

        public PopupMenuItem(int id, int iconRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.title = title;
        }
    }
}
