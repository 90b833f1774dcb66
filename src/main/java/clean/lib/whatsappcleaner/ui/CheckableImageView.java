/*
 * An image view that follows the Checkable interface, swapping between a checked and an unchecked
 * drawable whenever its state is set or toggled.
 */
package clean.lib.whatsappcleaner.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import fileexplorer.filemanager.ds.R;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    public CheckableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean checked = false;

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // The drawable is set on every call, even when the state is unchanged, so the picture
        // always matches the last value given.
        if (checked) {
            setImageResource(R.drawable.ic_menu_checked);
        } else {
            setImageResource(R.drawable.ic_similar_photo_unchecked);
        }
    }

    @Override
    public final void toggle() {
        setChecked(!isChecked());
    }
}
