/*
 * Builds a vertical column of eight rounded color swatches. Each swatch sends its clicks to a
 * PaletteColorClickListener that receives this view and the swatch's resolved color. The listener
 * passed to setListener is only stored here. Each ColorSwatchView fills its measured area with its
 * current color.
 */
package clean.lib.screencheck.ui.view;

import app.util.DensityUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import fileexplorer.filemanager.ds.R;

import app.palette.PaletteColorClickListener;

public class PaletteView extends LinearLayout {

  public interface PaletteListener {

  }

    public PaletteListener listener;

    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        setOrientation(VERTICAL);
        int padding = DensityUtils.dpToPx(6);
        this.setPadding(padding, padding, padding, padding);

        // This order is the top-to-bottom order of the swatches.
        int[] colors = new int[]{R.color.red, R.color.green, R.color.blue,
                R.color.pink, R.color.yellow, R.color.cyan,
                R.color.black, R.color.white
        };

        for (int colorRes : colors) {
            int color = getContext().getColor(colorRes);
            ColorSwatchView swatchView = new ColorSwatchView(getContext());
            // Each swatch is 36dp square with 6dp margins on every side, so it takes 48dp. Eight
            // of them plus 12dp of padding make the column 396dp tall and 60dp wide.
            LayoutParams params = new LayoutParams(DensityUtils.dpToPx(36), DensityUtils.dpToPx(36));
            int margin = DensityUtils.dpToPx(6);
            params.setMargins(margin, margin, margin, margin);
            swatchView.setLayoutParams(params);
            swatchView.setColor(color);
            addView(swatchView);
            swatchView.setOnClickListener(new PaletteColorClickListener(this, color));
        }
    }

    public void setListener(PaletteListener listener) {
        this.listener = listener;
    }

    public static final class ColorSwatchView extends View {

        /**
         * Left and top stay 0, and onMeasure fills in right and bottom, so the rectangle is empty
         * until the first measure.
         */
        public final RectF bounds = new RectF(0, 0, 0, 0);
        public static final int cornerRadius = DensityUtils.dpToPx(6);
        public final Paint paint = new Paint();

        public ColorSwatchView(Context context) {
            super(context, null, 0);

            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // Opaque black until setColor replaces it.
            paint.setColor(0xff000000);
            invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Uses the sizes from the measure specs, so the rounded rectangle spans whatever size
            // the parent offers.
            bounds.right = MeasureSpec.getSize(widthMeasureSpec);
            bounds.bottom = MeasureSpec.getSize(heightMeasureSpec);
        }

        public void setColor(@ColorInt int color) {
            paint.setColor(color);
            invalidate();
        }
    }
}
