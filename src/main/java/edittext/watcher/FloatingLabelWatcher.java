/*
 * Drives an animator of a MaterialEditText from whether its text is empty: when XUxiMILo is set,
 * the first non-empty text starts the animator from whhQzVhJ, and emptying the text reverses it.
 * IMvDFNMy records which direction last ran, so further edits that keep the text non-empty, or
 * keep it empty, do not restart the animation.
 */
package edittext.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FloatingLabelWatcher implements TextWatcher {
    public final MaterialEditText editText;
    public FloatingLabelWatcher(MaterialEditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable e) {
        // With XUxiMILo false, nothing animates and IMvDFNMy is left as it was.
        if(editText.XUxiMILo) {
            if(e.length() == 0) {
                if(editText.IMvDFNMy) {
                    editText.IMvDFNMy = false;
                    MaterialEditText.whhQzVhJ(editText).reverse();
                }
            } else if(!editText.IMvDFNMy) {
                editText.IMvDFNMy = true;
                MaterialEditText.whhQzVhJ(editText).start();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
