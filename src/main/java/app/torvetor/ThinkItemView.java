/*
 * Base for list rows. The constructor inflates the subclass layout into this vertical
 * LinearLayout, sets the view id and looks up the subviews that row layouts share. bind, called
 * from BaseListAdapter.getView, adds click handling and a ripple background to clickable rows.
 * Setters show the optional icon, comment and red dot, while position and extraData hold caller
 * data for listeners.
 */
package app.torvetor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.clean.ui.ActionClickListener4;
import fileexplorer.filemanager.ds.R;
import registration.token.AppTrafficInfo;

public abstract class ThinkItemView extends LinearLayout {
    /**
     * Subclasses compare their style fields against this to decide whether to apply them.
     */
    public static final int DEFAULT_VALUE = 0;
    public View contentView;
    public Object extraData;
    public final ImageView icon;
    public OnItemClickListener itemClickListener;
    public final TextView commentView;
    public int position;
    public final View redDotView;

    public interface OnItemClickListener {
        void onItemClick(int position, int id);
    }

    /**
     * Called from the constructor before subclass fields are initialized, so it must return a
     * layout id without reading instance state.
     */
    public abstract int getLayout();

    public ThinkItemView(Context context, int id) {
        super(context);

        itemClickListener = null;

        setOrientation(LinearLayout.VERTICAL);
        // Passing this as root attaches the inflated views to this layout, so the findViewById
        // calls that follow search them.
        LayoutInflater.from(context).inflate(getLayout(), this);

        setId(id);

        icon = (ImageView) findViewById(R.id.iv_list_item_icon);
        commentView = (TextView) findViewById(R.id.th_tv_list_item_comment);
        redDotView = findViewById(R.id.v_red_dot);

        AppCompatTextView remarkView = (AppCompatTextView) findViewById(R.id.tv_remark);
    }

    public boolean isClickableItem() {
        // Only key-value rows are left out of click handling and the ripple background.
        return !(this instanceof KeyValueItemView);
    }

    public Object getExtraData() {
        return this.extraData;
    }

    public int getPosition() {
        return this.position;
    }

    public void bind() {
        if (isClickableItem()) {
            setOnClickListener(new ActionClickListener4(this, 26));
            setBackgroundResource(R.drawable.th_bg_ripple_select);
        }
    }

    public void setComment(CharSequence comment) {
        commentView.setText(comment);
        commentView.setVisibility(VISIBLE);
    }

    public void setDividerVisible(boolean visible) {
        // The change is queued with post, so it runs later on the UI thread rather than inside
        // getView.
        post(new AppTrafficInfo(2, this, visible));
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }

    /**
     * setIcon and setComment need a layout that contains the icon and comment views; only the red
     * dot is checked for null.
     */
    public void setIcon(@DrawableRes int imageResId) {
        icon.setImageResource(imageResId);
        icon.setVisibility(VISIBLE);
    }

    public void setIcon(Drawable icon) {
        this.icon.setImageDrawable(icon);
        this.icon.setVisibility(VISIBLE);
    }

    public void setIconColorFilter(@ColorInt int color) {
        icon.setColorFilter(color);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRedDot(boolean show) {
        if (show) {
            if (redDotView != null) {
                redDotView.setVisibility(VISIBLE);
            }
        } else if (redDotView != null) {
            redDotView.setVisibility(GONE);
        }
    }

    public void setThinkItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
