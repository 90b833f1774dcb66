/*
 * A FrameLayout that only provides the two-argument constructor used for inflation from XML and
 * adds no behavior of its own.
 */
package fileexplorer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonFrameLayout extends FrameLayout {

    public CommonFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
