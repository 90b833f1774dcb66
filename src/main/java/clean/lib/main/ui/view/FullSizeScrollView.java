/*
 * ScrollView that keeps the last height measure spec it was given, so callers can read it through
 * getHeightMeasureSpec.
 */
package clean.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class FullSizeScrollView extends ScrollView {
    public int heightMeasureSpec;

    public FullSizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec is stored before super runs, so it is readable during super's measuring. It is
        // 0 until the first measure.
        this.heightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
