/*
 * A text watcher for a MaterialEditText that, after each edit, calls its OcRIrQdF method, clears
 * the shown error unless ltwpsnHY is set, and requests a redraw; the before-change and on-change
 * callbacks do nothing.
 */
package edittext.watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class ErrorClearingWatcher implements TextWatcher {
    public final MaterialEditText editText;
    public ErrorClearingWatcher(MaterialEditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        editText.OcRIrQdF();
        if(!editText.ltwpsnHY) {
            editText.setError(null);
        }
        // The redraw is requested even when the error is kept, and postInvalidate queues it rather
        // than drawing inline.
        editText.postInvalidate();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
