/*
 * Shows a list of action items as a menu anchored to a view, either as a system PopupMenu or as a
 * custom PopupWindow built from an inflated layout. Callers set items, and optionally listener and
 * useSystemMenu, before calling show, which does nothing while items is null. Only ActionItem
 * entries are shown; other ActionItemBase subclasses are skipped. Clicks and dismissals are wired
 * through MenuItemClickListener, ActionPopupDismissListener and PopupDismissListener, which pass
 * them on to listener when it is set, while custom rows get a ClickHandler holding this popup and
 * the item.
 */
package app.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.renlalin.ClickHandler;

import fileexplorer.filemanager.ds.R;

import java.util.Iterator;
import java.util.List;

public final class ActionPopup {
    public final Context context;
    public final View anchor;
    /**
     * Each show call creates a new window or menu and overwrites this reference.
     */
    public PopupWindow popupWindow;
    public ActionPopupListener listener;
    public List<ActionItemBase> items;
    public PopupMenu popupMenu;
    /**
     * When true, show builds a PopupMenu; otherwise a PopupWindow with custom rows.
     */
    public boolean useSystemMenu = false;

    public ActionPopup(Context c, View anchor) {
        this.context = c;
        this.anchor = anchor;
    }

    public final void show() {
        // A null list means nothing to show; an empty list still builds an empty menu or window.
        if (items == null) {
            return;
        }

        if (useSystemMenu) {
            final Context context1 = this.context;
            popupMenu = new PopupMenu(context1, anchor, Gravity.END);

            int size = items.size();
            for (int i = 0; i < size; i++) {
                ActionItemBase t = items.get(i);
                if (t instanceof ActionItem) {
                    ActionItem item = (ActionItem) t;
                    // Group 0 for every item, the id from itemId and the list index as order, so
                    // menu order follows the list; skipped entries leave gaps in the order values.
                    popupMenu.getMenu().add(0, item.itemId, i, item.title);
                }
            }

            // Kind 0 tells MenuItemClickListener that its target is this ActionPopup.
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
            popupMenu.show();
            popupMenu.setOnDismissListener(new ActionPopupDismissListener(this));
        } else {
            final Context context1 = this.context;
            LayoutInflater inflater = LayoutInflater.from(context1);
            View view = View.inflate(context1, R.layout.th_popup_menu, null);
            final LinearLayout linearLayout = view.findViewById(R.id.popup_view_container);
            // Clears any children the layout file places in the container before the rows are
            // added.
            linearLayout.removeAllViews();

            for (Iterator<ActionItemBase> iterator = this.items.iterator(); iterator.hasNext(); ) {
                ActionItemBase t = iterator.next();
                if (t instanceof ActionItem) {
                    ActionItem item = (ActionItem) t;
                    item.getClass();
                }
            }

            final int size = this.items.size();
            for (int i = 0; i < size; i++) {
                ActionItemBase t = items.get(i);
                if (t instanceof ActionItem) {
                    final ActionItem item = (ActionItem) t;

                    final ActionPopupListener popupListener = this.listener;
                    // A listener may supply its own row; a custom row is added as returned with
                    // only the click handler set, so the listener must fill it. Null, the default,
                    // selects the built-in row.
                    View itemView = popupListener != null ? popupListener.createCustomView() : null;

                    if (itemView == null) {
                        // Inflated with the container as parent for layout params but not
                        // attached; addView below attaches it.
                        itemView = inflater.inflate(R.layout.th_popup_action_menu_item, linearLayout, false);
                        ImageView iv_image = itemView.findViewById(R.id.iv_menu_item_icon);
                        // An iconRes of 0 means no icon, so the image view is set GONE and takes
                        // no space.
                        if (item.iconRes != 0) {
                            iv_image.setImageResource(item.iconRes);

                            final int menuFrontColor = ContextCompat.getColor(context1, R.color.th_menu_front_color);
                            iv_image.setColorFilter(menuFrontColor);
                        } else {
                            iv_image.setVisibility(View.GONE);
                        }

                        TextView tvTitle = itemView.findViewById(R.id.tv_menu_item_name);
                        tvTitle.setText(item.title);

                        ImageView ivCheck = itemView.findViewById(R.id.iv_checkbox);
                        ivCheck.setColorFilter(ContextCompat.getColor(context1, R.color.th_menu_front_color));

                        // The checkbox is tinted but hidden, so no built-in row shows it.
                        ivCheck.setVisibility(View.GONE);
                    }

                    // ClickHandler is given kind 3, this popup and the item.
                    itemView.setOnClickListener(new ClickHandler(3, this, item));
                    linearLayout.addView(itemView);
                }
            }

            // Measuring with UNSPECIFIED on both axes gives the natural content height, used below
            // as the fixed window height while width stays WRAP_CONTENT.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // The final true makes the window focusable.
            this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, view.getMeasuredHeight(), true);
            // A transparent background together with outside touch lets a tap outside close the
            // window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            // Kind 0 makes PopupDismissListener treat its target as this ActionPopup.
            popupWindow.setOnDismissListener(new PopupDismissListener(this, 0));
            // The window is placed over the anchor instead of below it.
            popupWindow.setOverlapAnchor(true);

            final View anchor = this.anchor;
            popupWindow.showAsDropDown(anchor);
        }
    }

    /**
     * Every method defaults to a no-op, so implementors override only what they need.
     */
    public interface ActionPopupListener {

        @SuppressWarnings("EmptyMethod")
        default void onItemClick(ActionPopup.ActionItem action) {
            // default empty implementation
        }

        @SuppressWarnings({"EmptyMethod", "SameReturnValue"})
        default View createCustomView() {
            return null;
        }

        @SuppressWarnings("EmptyMethod")
        default void onDismiss() {
            // default empty implementation
        }

    }

    public static class ActionItemBase {
    }

    public static final class ActionItem extends ActionItemBase {

        /**
         * In system mode a click builds a new ActionItem from the MenuItem's id and title, so the
         * listener gets a different object with iconRes left at 0.
         */
        public int itemId;
        public String title;

        @DrawableRes
        public int iconRes;

        public ActionItem() {
        }

        public ActionItem(int id, String t) {

            itemId = id;
            title = t;
        }

    }

}
