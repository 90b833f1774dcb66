/*
 * Provides an image checkbox with three states, each shown by a drawable. isChecked is true only
 * in state 1, so the partial state counts as unchecked and toggling from it leads to checked.
 * setEnabled redraws the current state, because disabled views use a separate pair of drawables.
 */
package clean.lib.mireria.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import fileexplorer.filemanager.ds.R;

public class MireRiaPartialCheckBox extends AppCompatImageView implements Checkable {

    // 1: checked, 2: unchecked, 3: partially checked
    public int checkState = 2;

    public MireRiaPartialCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public int getCheckState() {
        return checkState;
    }

    @Override
    public final boolean isChecked() {
        return getCheckState() == 1;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
        if (isEnabled()) {
            // A value other than 1–3 is still stored but leaves the image unchanged.
            switch (checkState) {
                case 1:
                    setImageResource(R.drawable.th_ic_vector_checked);
                    break;
                case 2:
                    setImageResource(R.drawable.th_ic_vector_unchecked);
                    break;
                case 3:
                    setImageResource(R.drawable.th_ic_vector_partial_checked);
                    break;
            }
        } else {
            // When disabled there are only two images, so the partial state looks the same as the
            // unchecked one.
            if (checkState == 1) {
                setImageResource(R.drawable.ic_vector_junk_checked_disabled);
            } else {
                setImageResource(R.drawable.ic_vector_junk_unselected_disable);
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            setCheckState(1);
        } else {
            setCheckState(2);
        }
    }

    @Override
    public final void toggle() {
        // For example, from state 3 isChecked is false, so setChecked(true) moves the box to state
        // 1.
        setChecked(!isChecked());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Re-applies the stored state so that the enabled or disabled drawable set matches the new
        // flag.
        setCheckState(checkState);
    }
}
