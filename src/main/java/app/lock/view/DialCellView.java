/*
 * Draws a cell with a centered title or icon and an optional smaller subtitle just below it, on a
 * selectable background. setTheme must run before setTitle or setSubtitle, because those create
 * their TextView on the first call and read its color from theme at that moment. onMeasure sizes
 * the text from the cell's height and measures each child. onLayout then centers the children
 * using those measured sizes. The int code is carried with the cell for callers to read back.
 */
package app.lock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

public final class DialCellView extends ViewGroup {
    public int getCode() {
        return code;
    }

    /**
     * Kept for callers only; nothing in this class uses it for drawing.
     */
    public int code;

    public TextView titleView;

    public ImageView icon;

    public TextView subtitleView;

    public ColorTheme theme;


    public DialCellView(Context context) {
        super(context);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        final int width = this.getMeasuredWidth();
        final int height = this.getMeasuredHeight();

        // Moves the title and icon up by half the subtitle's height, so the group as a whole stays
        // centered.
        final int subtitleOffsetY = this.subtitleView != null ? -(int) (this.subtitleView.getMeasuredHeight() / 2.0) : 0;

        int previousBottom = 0;
        if (this.titleView != null) {
            final int titleLeft = (width - this.titleView.getMeasuredWidth()) / 2;
            final int titleTop = (height - this.titleView.getMeasuredHeight()) / 2 + subtitleOffsetY;
            final int titleRight = titleLeft + this.titleView.getMeasuredWidth();
            final int titleBottom = titleTop + this.titleView.getMeasuredHeight();
            this.titleView.layout(titleLeft, titleTop, titleRight, titleBottom);
            previousBottom = titleBottom;
        }

        if (this.icon != null) {
            final int iconLeft = (width - this.icon.getMeasuredWidth()) / 2;
            final int iconTop = (height - this.icon.getMeasuredHeight()) / 2 + subtitleOffsetY;
            final int iconRight = iconLeft + this.icon.getMeasuredWidth();
            final int iconBottom = iconTop + this.icon.getMeasuredHeight();
            this.icon.layout(iconLeft, iconTop, iconRight, iconBottom);
            previousBottom = iconBottom;
        }
        if (this.subtitleView != null) {
            final int subleft = (width - this.subtitleView.getMeasuredWidth()) / 2;
            // The subtitle starts 30% of its own height above the bottom of the title, or of the
            // icon when both exist, because the icon is placed last. For a cell 100 high with a
            // title 50 high and a subtitle 20 high, the offset is -10, the title spans 15 to 65
            // and the subtitle spans 59 to 79. With neither title nor icon, previousBottom stays 0
            // and the subtitle starts above the cell's top.
            int subTop = previousBottom;
            subTop -= (int) (this.subtitleView.getMeasuredHeight() * 0.3);
            final int subRight = subleft + this.subtitleView.getMeasuredWidth();
            final int subBottom = subTop + this.subtitleView.getMeasuredHeight();
            this.subtitleView.layout(subleft, subTop, subRight, subBottom);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getSuggestedMinimumWidth();
        int h = getSuggestedMinimumHeight();

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (wMode) {
            // AT_MOST takes the larger of the limit and the suggested minimum, so the cell fills
            // all the space offered; UNSPECIFIED keeps the minimum.
            case MeasureSpec.AT_MOST:
                w = Math.max(wSize, w);
                break;

            case MeasureSpec.UNSPECIFIED:
                break;

            case MeasureSpec.EXACTLY:
            default:
                w = wSize;
                break;
        }

        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (hMode) {
            case MeasureSpec.AT_MOST:
                h = Math.max(hSize, h);
                break;

            case MeasureSpec.UNSPECIFIED:
                break;

            case MeasureSpec.EXACTLY:
            default:
                h = hSize;
                break;
        }

        if (this.titleView != null) {
            // Text sizes are in pixels and come from the final height. For h = 120 the title is 60
            // px, the subtitle is 18 px and the icon is forced to half the width by 60 px. Text
            // children are measured with UNSPECIFIED, so they take their natural size.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (h * 0.5f));
            this.titleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        if (this.icon != null) {
            int imageWidth = (int) (w * 0.5f);
            int imageHeight = (int) (h * 0.5f);
            this.icon.measure(MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY));
        }
        if (this.subtitleView != null) {
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (h * 0.15f));
            this.subtitleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }

        this.setMeasuredDimension(w, h);

    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSubtitle(String titleString) {
        // Created and added only on the first call; later calls just replace the text, so a later
        // setTheme does not change the color set here.
        if (this.subtitleView == null) {
            this.subtitleView = new TextView(this.getContext());
            this.subtitleView.setTextColor(this.theme.subtitleColor);

            Typeface font = Typeface.create("sans-serif", Typeface.NORMAL);
            this.subtitleView.setTypeface(font);
            this.subtitleView.setGravity(Gravity.CENTER);

            ViewGroup.LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.subtitleView.setLayoutParams(layout);
            addView(this.subtitleView);
        }

        this.subtitleView.setText(titleString);
    }

    /**
     * Stores the colors for text views created after this call and sets the cell's background
     * drawable.
     */
    public void setTheme(ColorTheme theme) {
        this.theme = theme;
        this.setBackgroundResource(R.drawable.bg_dial_cell_select);
    }

    public void setTitle(String titleString) {
        // Same lazy creation as setSubtitle, but with a light sans-serif face; if theme is still
        // null, reading titleColor throws NullPointerException.
        if (this.titleView == null) {
            this.titleView = new TextView(this.getContext());
            this.titleView.setTextColor(this.theme.titleColor);

            Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
            this.titleView.setTypeface(font);
            this.titleView.setGravity(Gravity.CENTER);

            ViewGroup.LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            this.titleView.setLayoutParams(layout);
            addView(this.titleView);
        }

        this.titleView.setText(titleString);
    }
}
