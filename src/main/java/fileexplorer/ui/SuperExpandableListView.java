package fileexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Measures with a very large AT_MOST height so the list takes the full height of its content.
 */
public class SuperExpandableListView extends ExpandableListView {
    public SuperExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits.
        // Integer.MAX_VALUE would spill into them, while MAX_VALUE >> 2 (536870911) fits the size
        // field.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
