/*
 * An image view that acts as a checkbox by swapping between two drawables read from the
 * ImageCheckBox styleable, showing the checked one whenever the state becomes true and the
 * unchecked one whenever it becomes false.
 */
package clean.lib.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import fileexplorer.filemanager.ds.R;

public class ImageCheckBox extends AppCompatImageView implements Checkable {
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    public boolean checked = false;

    public ImageCheckBox(Context paramContext, AttributeSet attrs) {
        super(paramContext, attrs, 0);
        if (attrs != null) {
            // Styleable index 0 supplies the checked drawable and index 1 the unchecked one, and
            // either stays null if its attribute is not set.
            TypedArray attributes = paramContext.obtainStyledAttributes(attrs, R.styleable.ImageCheckBox);
            checkedDrawable = attributes.getDrawable(0);
            uncheckedDrawable = attributes.getDrawable(1);
            attributes.recycle();
        }
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean value) {
        checked = value;
        if (value) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }

    @Override
    public final void toggle() {
        // Flips the state first, then shows the drawable that matches the new value, just as
        // setChecked does.
        checked = (!checked);
        if (checked) {
            setImageDrawable(checkedDrawable);
        } else {
            setImageDrawable(uncheckedDrawable);
        }
    }
}
