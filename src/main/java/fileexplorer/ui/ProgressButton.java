/*
 * Keeps a clamped progress value and paints a primary-coloured rectangle under the button's own
 * drawing, its width being that share of the view.
 */
package fileexplorer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

/**
 * A button that fills from the left as its progress (0 to 100) grows, so it doubles as the
 * progress bar of the work it waits for.
 */
public class ProgressButton extends AppCompatButton {
    public int progress;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped, so 150 becomes 100 and -5 becomes 0; invalidate redraws the fill.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super so the text stays on top; at 40 on a 300 px button, the fill is 120
        // px wide.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        super.onDraw(canvas);
    }
}
