/*
 * A FrameLayout subclass that holds a public image view reference and a checked flag; the
 * constructor shown only forwards to FrameLayout and sets neither field.
 */
package app.storage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CheckableImageLayout extends FrameLayout {

    public ImageView iconView;
    public boolean checked;

    public CheckableImageLayout(@NonNull Context context,
                                @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
