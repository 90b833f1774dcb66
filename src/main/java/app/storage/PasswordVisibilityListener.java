/*
 * Toggles an EditText between showing and masking its text, following a checkbox's checked state.
 */
package app.storage;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

public final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText editText;

    public PasswordVisibilityListener(EditText editText) {
        this.editText = editText;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EditText editText = this.editText;
        // Checked shows plain characters; unchecked restores dot masking. The method swaps only
        // the transformation, so the typed text is kept.
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
