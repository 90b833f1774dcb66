/*
 * Keeps an eye icon in step with a password field. The constructor wires the icon's click to
 * ClickDispatcher and then sets the icon's selected state from the field's current transformation
 * method.
 */
package app.callbacks2;

import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.EditText;

/**
 * The eye icon beside a password field: a tap (ClickDispatcher kind 0) masks or shows the
 * password, and the icon is then selected while the password shows as plain text.
 */
public class PasswordToggleDelegate {
    public final EditText textField;
    public final ImageView toggleIcon;

    public PasswordToggleDelegate(EditText textField, ImageView toggleIcon) {
        this.textField = textField;
        this.toggleIcon = toggleIcon;
        toggleIcon.setOnClickListener(new ClickDispatcher(this, 0));
        // Runs once at construction, so the icon already matches the field's starting state before
        // any tap.
        refreshIconState();
    }

    /** Marks the icon selected exactly when the field shows its text unmasked. */
    public void refreshIconState() {
        // A null transformation method is not a PasswordTransformationMethod, so a field with none
        // counts as unmasked and the icon is selected.
        toggleIcon.setSelected(!(textField.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
