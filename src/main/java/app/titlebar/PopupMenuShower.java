/*
 * Builds and shows an overflow popup for a title bar each time its anchor view is clicked. Each
 * menu item from startIndex to the end of the list becomes a fresh row with its icon, label, tint,
 * disabled and highlight state, and each row dispatches clicks with its list index. The
 * PopupWindow is stored on the TitleBar with a dismiss listener. An attached menu visibility
 * listener pauses video playback when the menu opens.
 */
package app.titlebar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import java.util.List;

import menu.MenuItemClickDispatcher;
import app.player.PlaybackController;
import app.widgets.PopupDismissListener;
import app.util.DeviceUtils;
import app.listener.VideoPlayerTitleListener;

public final class PopupMenuShower implements View.OnClickListener {
    public final TitleBar titleBar;
    public final List menuItems;
    public final int startIndex;

    public PopupMenuShower(TitleBar titleBar, List list, int startIndex) {
        this.titleBar = titleBar;
        this.menuItems = list;
        this.startIndex = startIndex;
    }

    @Override
    public final void onClick(View view) {
        int defaultId = TitleBar.DEFAULT_ID;
        TitleBar titleBar = this.titleBar;
        FrameLayout popupView = (FrameLayout) View.inflate(titleBar.getContext(), R.layout.th_popup_actionbar, null);
        LinearLayout linearLayout = (LinearLayout) popupView.findViewById(R.id.popup_view_container);
        // The title bar padding fields act as a cache: a value of zero or less is replaced by the
        // layout's own padding, so positive values set beforehand take precedence over the layout.
        if (titleBar.paddingStart <= 0) {
            titleBar.paddingStart = linearLayout.getPaddingStart();
        }
        if (titleBar.paddingTop <= 0) {
            titleBar.paddingTop = linearLayout.getPaddingTop();
        }
        if (titleBar.paddingEnd <= 0) {
            titleBar.paddingEnd = linearLayout.getPaddingEnd();
        }
        if (titleBar.paddingBottom <= 0) {
            titleBar.paddingBottom = linearLayout.getPaddingBottom();
        }
        linearLayout.removeAllViewsInLayout();
        linearLayout.setPadding(titleBar.paddingStart, titleBar.paddingTop, titleBar.paddingEnd, titleBar.paddingBottom);
        LayoutInflater from = LayoutInflater.from(titleBar.getContext());
        int size = this.menuItems.size();
        // Items before startIndex are left out of the popup; if startIndex is at or past the list
        // size, the popup shows with no rows.
        for (int index = this.startIndex; index < size; index++) {
            TitleBar.MenuItem menuItem = (TitleBar.MenuItem) this.menuItems.get(index);
            LinearLayout itemView = (LinearLayout) from.inflate(R.layout.th_popup_action_menu_item, linearLayout, false);
            int minWidth = titleBar.menuItemMinWidth;
            // A negative menuItemMinWidth leaves the row's minimum width as the layout defines it;
            // zero or more is applied.
            if (minWidth >= 0) {
                itemView.setMinimumWidth(minWidth);
            }
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_menu_item_icon);
            TitleBar.MenuIcon menuIcon = menuItem.icon;
            if (menuIcon == null) {
                imageView.setVisibility(8);
            } else {
                Context context = titleBar.getContext();
                Drawable drawable = menuIcon.drawable;
                // An explicit drawable wins over a resource id, and a resource id of 0 means no
                // icon, in which case the icon view is hidden.
                if (drawable == null) {
                    int resId = menuIcon.resId;
                    if (resId != 0) {
                        drawable = AppCompatResources.getDrawable(context, resId);
                    } else {
                        drawable = null;
                    }
                }
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setVisibility(8);
                }
            }
            if (menuItem.tinted) {
                imageView.setColorFilter(titleBar.getResources().getColor(R.color.th_popup_menu_icon_tint));
            }
            TextView textView = (TextView) itemView.findViewById(R.id.tv_menu_item_name);
            TitleBar.MenuText menuText = menuItem.text;
            Context context = titleBar.getContext();
            String title = menuText.text;
            // Literal text takes precedence; the string resource is looked up by resId only when
            // the text is null.
            if (title == null) {
                title = context.getString(menuText.resId);
            }
            textView.setText(title);
            if (menuItem.tinted) {
                textView.setTextColor(titleBar.getResources().getColor(R.color.th_popup_menu_text_color));
            }
            // Disabled rows are dimmed to 30% opacity and stop receiving clicks, although the
            // click listener is still attached below.
            if (menuItem.disabled) {
                textView.setAlpha(0.3f);
                imageView.setAlpha(0.3f);
                itemView.setEnabled(false);
            }
            itemView.setOnClickListener(new MenuItemClickDispatcher(titleBar, menuItem, index, 2));
            if (!TextUtils.isEmpty(null)) {
                TextView highlightView = (TextView) itemView.findViewById(R.id.tv_highlight_text);
                highlightView.setVisibility(0);
                highlightView.setText(null);
            } else if (menuItem.highlighted) {
                itemView.findViewById(R.id.iv_highlight_dot).setVisibility(0);
            }
            linearLayout.addView(itemView, new LinearLayout.LayoutParams(-1, -2));
        }
        // Measuring with 0, 0 (unspecified specs) gives the content's natural width, which becomes
        // the fixed popup width; the height wraps the content.
        popupView.measure(0, 0);
        int measuredWidth = popupView.getMeasuredWidth();
        titleBar.popupWindow = new PopupWindow(popupView, measuredWidth, -2);
        titleBar.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        boolean isRtl = DeviceUtils.isRtl(titleBar.getContext());
        // A single visible row gets its own animation style. For example, 5 items with startIndex
        // 4 leave one row, while startIndex 3 leaves two and uses the multi-row style.
        if (size - this.startIndex <= 1) {
            titleBar.popupWindow.setAnimationStyle(isRtl ? R.style.th_title_bar_menu_popup_animation_single_rtl : R.style.th_title_bar_menu_popup_animation_single);
        } else {
            titleBar.popupWindow.setAnimationStyle(isRtl ? R.style.th_title_bar_menu_popup_animation_rtl : R.style.th_title_bar_menu_popup_animation);
        }
        // The negative vertical offset of the anchor's height places the popup over the anchor
        // instead of below it, aligned to its end edge.
        titleBar.popupWindow.showAsDropDown(view, 0, -view.getHeight(), Gravity.BOTTOM | Gravity.END);
        // These flags are set after the popup is shown, so update() is needed to apply them to the
        // window already on screen; outside touches then dismiss it.
        titleBar.popupWindow.setFocusable(true);
        titleBar.popupWindow.setTouchable(true);
        titleBar.popupWindow.setOutsideTouchable(true);
        titleBar.popupWindow.update();
        titleBar.popupWindow.setOnDismissListener(new PopupDismissListener(titleBar, 1));
        TitleBar.MenuVisibilityListener menuVisibilityListener = titleBar.menuVisibilityListener;
        if (menuVisibilityListener != null) {
            // The listener must be a VideoPlayerTitleListener for this cast; when its activity has
            // a video controller, opening the menu pauses playback.
            PlaybackController playbackController = ((VideoPlayerTitleListener) menuVisibilityListener).activity.videoController;
            if (playbackController != null) {
                playbackController.pause(false);
            }
        }
    }
}
