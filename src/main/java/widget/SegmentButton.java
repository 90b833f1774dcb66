/*
 * Button whose background and text colour switch between two sets when setIsSelected is called.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

/**
 * One button of a segment control. Its background and text colour follow its selected state:
 * startDrawable and textColor while unselected, endDrawable and selectedTextColor while selected.
 */
public class SegmentButton extends AppCompatButton {

    public Drawable startDrawable;
    public Drawable endDrawable;
    @ColorInt
    public int selectedTextColor;
    @ColorInt
    public int textColor;
    public int radius;
    public int shapeMode;
    public boolean isSelected;

    public SegmentButton(Context context) {
        super(context);
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
        // The drawables and colours must be set before this call. Changing them later has no
        // effect until the next setIsSelected.
        setBackground(selected ? endDrawable : startDrawable);
        setTextColor(selected ? selectedTextColor : textColor);
    }
}
