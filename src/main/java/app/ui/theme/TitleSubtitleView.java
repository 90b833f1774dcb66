/*
 * Custom ViewGroup that centres a title and an optional icon and places a subtitle just below
 * them, scaling text to the view's height. Title and subtitle TextViews are created lazily by
 * their setters and styled from the ViewTheme, so setTheme must run before either setter.
 * onMeasure fixes the view size and then sizes the children from it, and onLayout uses those
 * measured sizes, so layout depends on measuring first.
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class TitleSubtitleView extends ViewGroup {
    public ViewTheme theme;
    public TextView subtitleView;
    public TextView titleView;
    public ImageView icon;
    /**
     * Opaque integer that is only stored and returned here.
     */
    public int code;

    public TitleSubtitleView(final Context context) {
        super(context);
    }

    public int getCode() {
        return code;
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int x = 0;
        int y = 0;
        int bottom = 0;
        final int w = this.getMeasuredWidth();
        final int h = this.getMeasuredHeight();
        // Shift the content up by half the subtitle height so the whole block stays centred.
        int size = 0;
        if (this.subtitleView != null) {
            // Example: a 40px subtitle gives an offset of -20.
            size = -(int)(this.subtitleView.getMeasuredHeight() / 2.0);
        }
        if (this.titleView != null) {
            // Example: w=200, h=100, title 80x50 and offset -20 give x=60, y=-20+25=5, bottom=55.
            x = (w - this.titleView.getMeasuredWidth()) / 2;
            y = size + (h - this.titleView.getMeasuredHeight()) / 2;
            bottom = y + this.titleView.getMeasuredHeight();
            this.titleView.layout(x, y, x + this.titleView.getMeasuredWidth(), bottom);
        }
        if (this.icon != null) {
            // The icon uses the same centring and overwrites bottom, so when both exist the
            // subtitle follows the icon's bottom edge.
            x = (w - this.icon.getMeasuredWidth()) / 2;
            y = size + (h - this.icon.getMeasuredHeight()) / 2;
            bottom = y + this.icon.getMeasuredHeight();
            this.icon.layout(x, y, x + this.icon.getMeasuredWidth(), bottom);
        }
        if (this.subtitleView != null) {
            x = (w - this.subtitleView.getMeasuredWidth()) / 2;
            // The subtitle overlaps the block above by 30% of its own height: with bottom 55 and a
            // 40px subtitle, y=55-12=43.
            y = bottom - (int)(this.subtitleView.getMeasuredHeight() * 0.3);
            this.subtitleView.layout(x, y, x + this.subtitleView.getMeasuredWidth(), y + this.subtitleView.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // UNSPECIFIED keeps the suggested minimum, AT_MOST takes the larger of limit and minimum
        // so the view fills the offered space, and EXACTLY uses the given size.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                width = Math.max(size, width);
                break;
            default:
                width = size;
                break;
        }
        size = MeasureSpec.getSize(heightMeasureSpec);
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                height = Math.max(size, height);
                break;
            default:
                height = size;
                break;
        }
        if (this.titleView != null) {
            // Title text is half the view height in pixels, e.g. 50px for a height of 100;
            // measure(0, 0) passes UNSPECIFIED both ways so the TextView takes its natural size.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * 0.5f));
            this.titleView.measure(0, 0);
        }
        if (this.icon != null) {
            // 1073741824 is MeasureSpec.EXACTLY, forcing the icon to exactly half the width and
            // half the height.
            this.icon.measure(MeasureSpec.makeMeasureSpec((int)(width * 0.5f), 1073741824), MeasureSpec.makeMeasureSpec((int)(height * 0.5f), 1073741824));
        }
        if (this.subtitleView != null) {
            // Subtitle text is 15% of the height, e.g. 15px for a height of 100.
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(height * 0.15f));
            this.subtitleView.measure(0, 0);
        }
        this.setMeasuredDimension(width, height);
    }

    public void setCode(final int code) {
        this.code = code;
    }

    /**
     * The first call creates and adds the view; later calls only change text, so theme changes
     * after that are not reapplied. Gravity 17 centres the text and -2 means wrap content.
     */
    public void setSubtitle(final String subtitle) {
        if (this.subtitleView == null) {
            this.subtitleView = new TextView(this.getContext());
            this.subtitleView.setTextColor(this.theme.subtitleColor);
            this.subtitleView.setTypeface(Typeface.create(this.theme.subtitleFont, Typeface.NORMAL));
            this.subtitleView.setGravity(17);
            this.subtitleView.setLayoutParams(new LayoutParams(-2, -2));
            this.addView(this.subtitleView);
        }
        this.subtitleView.setText(subtitle);
    }

    /**
     * Must run before setTitle or setSubtitle, which read theme and would fail on null.
     */
    public void setTheme(final ViewTheme theme) {
        this.theme = theme;
        this.setBackgroundResource(theme.backgroundRes);
    }

    /**
     * Same lazy creation as setSubtitle, using the title colour and font.
     */
    public void setTitle(final String title) {
        if (this.titleView == null) {
            this.titleView = new TextView(this.getContext());
            this.titleView.setTextColor(this.theme.titleColor);
            this.titleView.setTypeface(Typeface.create(this.theme.titleFont, Typeface.NORMAL));
            this.titleView.setGravity(17);
            this.titleView.setLayoutParams(new LayoutParams(-2, -2));
            this.addView(this.titleView);
        }
        this.titleView.setText(title);
    }
}
