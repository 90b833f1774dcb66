/*
 * A tab view inflated from the th_tab layout, with setters for its icon, title and their margins.
 * Each setter works on the child views found at construction. Each margin setter replaces one
 * margin and reads the other three from the view's current layout params.
 */
package app.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import fileexplorer.filemanager.ds.R;

import app.util.DensityUtils;
import app.util.DeviceUtils;

public final class TabItemView extends FrameLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final View redDotView;

    public TabItemView(@NonNull Context context) {
        super(context);
        // Passing this as the root attaches the inflated views to this FrameLayout, so the lookups
        // below search the tab's own children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.th_tab, this);
        this.iconView = (ImageView) inflate.findViewById(R.id.iv_icon);
        this.titleView = (TextView) inflate.findViewById(R.id.tv_title);
        this.redDotView = inflate.findViewById(R.id.v_red_dot);
        TextView bubbleView = (TextView) inflate.findViewById(R.id.tv_bubble);
        TextView redDotTextView = (TextView) inflate.findViewById(R.id.tv_red_dot_text);
    }

    public void setIcon(@DrawableRes int resId) {
        this.iconView.setImageResource(resId);
    }

    public void setIcon(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
    }

    public void setIconColorFilter(@ColorInt int color) {
        this.iconView.setColorFilter(color);
    }

    public void setIconSize(int size) {
        // The existing params object is changed in place and set back so the view requests a new
        // layout; the size is in pixels and is used for both width and height.
        ViewGroup.LayoutParams layoutParams = this.iconView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        this.iconView.setLayoutParams(layoutParams);
    }

    public void setIconSizeInDp(int sizeDp) {
        // The size is given in dp and converted to pixels with DensityUtils.dpToPx before it is
        // used as both width and height.
        int dpToPx = DensityUtils.dpToPx(sizeDp);
        ViewGroup.LayoutParams layoutParams = this.iconView.getLayoutParams();
        layoutParams.width = dpToPx;
        layoutParams.height = dpToPx;
        this.iconView.setLayoutParams(layoutParams);
    }

    public void setMargeBottomOfText(int margin) {
        // The cast requires the title's layout params to be MarginLayoutParams; the left, top and
        // right margins are kept and only the bottom margin is replaced.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
        DeviceUtils.setMargins2(this.titleView, marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, margin);
    }

    public void setMarginBottomOfIconIfTextMissing(int margin) {
        // Only the icon's bottom margin changes; the other three are carried over from its current
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
        DeviceUtils.setMargins2(this.iconView, marginLayoutParams.leftMargin, marginLayoutParams.topMargin, marginLayoutParams.rightMargin, margin);
    }

    public void setMarginTopOfIcon(int margin) {
        // Replaces the icon's top margin and keeps left, right and bottom.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.iconView.getLayoutParams();
        DeviceUtils.setMargins2(this.iconView, marginLayoutParams.leftMargin, margin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
    }

    public void setMarginTopOfText(int margin) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.titleView.getLayoutParams();
        DeviceUtils.setMargins2(this.titleView, marginLayoutParams.leftMargin, margin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    public void setTitleTextColor(@ColorInt int color) {
        this.titleView.setTextColor(color);
    }

    public void setTitleTextSize(int size) {
        // TextView.setTextSize(float) reads the value as sp, so the size follows the user's font
        // scale.
        this.titleView.setTextSize(size);
    }

    public void setTitleTextSizeInSp(int size) {
        this.titleView.setTextSize(size);
    }
}
