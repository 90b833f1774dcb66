/*
 * A clickable row with a title, plus an optional big icon, value text, remark icon and arrow that
 * keep their layout state until a setter fills them and makes them visible. The subviews are found
 * once in the constructor, after the base class has inflated the layout. bind rewrites only the
 * title and the base click handling.
 */
package app.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import fileexplorer.filemanager.ds.R;

public final class OperationItemView extends ThinkItemView {
    public final ImageView arrowIcon;
    public final ImageView bigIconView;
    public final ImageView remarkIcon;
    public String titleText;
    public final TextView titleView;
    public final TextView valueView;

    public OperationItemView(Context context, int id, String titleText) {
        super(context, id);

        this.bigIconView = (ImageView) findViewById(R.id.iv_list_item_big_icon);
        // titleText is assigned after super returns, so it appears only when bind or setTitleText
        // runs.
        this.titleText = titleText;

        titleView = (TextView) findViewById(R.id.th_tv_list_item_text);
        valueView = (TextView) findViewById(R.id.th_tv_list_item_value);
        remarkIcon = (ImageView) findViewById(R.id.iv_remark);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
    }

    @Override
    public int getLayout() {
        return R.layout.th_torvetor_item_view_text_operation;
    }

    @Override
    public final void bind() {
        super.bind();
        titleView.setText(titleText);
    }

    public void setArrowVisibility(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden arrow frees its space in the row.
        int i;
        ImageView imageView = arrowIcon;
        if (isVisible) {
            i = VISIBLE;
        } else {
            i = GONE;
        }
        imageView.setVisibility(i);
    }

    public void setBigIcon(@DrawableRes int resId) {
        bigIconView.setImageResource(resId);
        bigIconView.setVisibility(VISIBLE);
    }

    public void setBigIcon(Drawable drawable) {
        bigIconView.setImageDrawable(drawable);
        bigIconView.setVisibility(VISIBLE);
    }

    public void setBigIconFilter(@ColorInt int color) {
        // Tints whatever image the big icon holds, including one set later.
        bigIconView.setColorFilter(color);
    }

    public void setRemarkImageView(@DrawableRes int resId) {
        remarkIcon.setImageResource(resId);
        remarkIcon.setVisibility(VISIBLE);
    }

    public void setTitleText(String text) {
        // Updating the field as well keeps the new title when bind runs again.
        this.titleText = text;
        titleView.setText(text);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
        // Setting a value also makes the value view visible.
        valueView.setVisibility(VISIBLE);
    }

    public void setValueTextColor(@ColorInt int color) {
        valueView.setTextColor(color);
    }
}
