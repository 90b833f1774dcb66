// Stands in for MagicIndicator's
// net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator (a line
// under the selected tab), which is not served from Maven Central.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mode;
    private float lineWidth;
    private float lineHeight;
    private int position;
    private int tabCount = 1;

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * Only the first colour is used; the library blends the listed colours as pages scroll.
     */
    public void setColors(Integer... colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    /**
     * The number of tabs the line moves between.
     */
    public void setTabCount(int tabCount) {
        this.tabCount = Math.max(1, tabCount);
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split evenly by tabCount. The library places the line from each tab's
        // measured position, so with tabs of differing widths the line here can miss its tab.
        float tabWidth = getWidth() / (float) tabCount;
        // Mode 2 (MODE_EXACTLY) draws a line of the set width centred under the tab; other modes
        // span the tab.
        float width = mode == 2 ? Math.min(lineWidth, tabWidth) : tabWidth;
        float left = tabWidth * position + (tabWidth - width) / 2f;
        canvas.drawRect(left, getHeight() - lineHeight, left + width, getHeight(), paint);
    }
}
