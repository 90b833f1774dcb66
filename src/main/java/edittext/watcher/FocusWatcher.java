/*
 * Handles focus changes of a MaterialEditText. When both XUxiMILo and bYSpgWeL are set, gaining
 * focus starts the animator from dxCNPHof and losing focus reverses it. The event is then handed
 * to cjXorstj, if one is set, whatever the flags.
 */
package edittext.watcher;

import android.view.View;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class FocusWatcher implements View.OnFocusChangeListener {
    public final MaterialEditText editText;

    public FocusWatcher(MaterialEditText editText) {
        super();
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(editText.XUxiMILo && editText.bYSpgWeL) {
            if(hasFocus) {
                MaterialEditText.dxCNPHof(editText).start();
            } else {
                MaterialEditText.dxCNPHof(editText).reverse();
            }
        }

        // Pass the focus change on to the listener set from outside
        if(editText.cjXorstj != null) {
            editText.cjXorstj.onFocusChange(view, hasFocus);
        }

    }
}
