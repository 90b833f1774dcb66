/*
 * A title bar that inflates its layout into itself and keeps references to the app icon and name
 * group, the logo view, the icon, the name text and the more button. Setters change the icon and
 * name. A separate popup content tree is inflated without being attached, and addPopupView appends
 * views into its inner container. The more button's click goes to a handler built from this bar
 * and a fixed integer.
 */
package clean.lib.applock.ui.view;

import app.clean.ui.ActionClickListener3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

/**
 * our view for title bar
 * inflated from view_locking_title_bar.xml
 */

public class LockingTitleBar extends FrameLayout {

    public final ImageView moreButton;

    public final ImageView iconView;

    public final TextView nameView;
    /**
     * Inflated with attachToRoot false, so this tree is not a child of the bar; the bar only
     * supplies layout parameters during inflation.
     */
    public final ViewGroup popupContainer;
    public final View fancyCleanIcon;
    public final View appIconNameView;

    public ActionBarPopup popupWindow;

    public LockingTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.view_locking_title_bar, this, true);

        // app icon + app name / logo icon
        appIconNameView = view.findViewById(R.id.ll_app_icon_name);
        fancyCleanIcon = view.findViewById(R.id.ic_fancyclean);

        iconView = view.findViewById(R.id.iv_icon);
        nameView = view.findViewById(R.id.tv_name);

        moreButton = view.findViewById(R.id.iv_more);

        // popup window
        popupContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.th_popup_actionbar, this, false);

        // set listeners
        moreButton.setOnClickListener(new ActionClickListener3(this, 5));
    }

    public TextView getNameTextView() {
        return nameView;
    }

    public ImageView getIconImageView() {
        return iconView;
    }

    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setIcon(@DrawableRes int iconDrawableId) {
        iconView.setImageResource(iconDrawableId);
    }

    public void setAppName(CharSequence locationData) {
        nameView.setText(locationData);
    }

    public View getAppIconNameView() {
        return appIconNameView;
    }

    /**
     * The popup_view_container view must be a LinearLayout for the cast to succeed, and the added
     * layout must not already have a parent, or addView throws.
     */
    public final void addPopupView(FrameLayout layout) {
        ((LinearLayout) popupContainer.findViewById(R.id.popup_view_container)).addView(layout);
    }

    /**
     * our own popup window for action bar
     */
    public final class ActionBarPopup extends PopupWindow {
        /**
         * A PopupWindow whose content view is the one passed in.
         */
        public ActionBarPopup(View view) {
            super(view);
        }
    }

}
