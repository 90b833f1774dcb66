/*
 * Switches the SFTP connection dialog between password and private-key sign-in whenever the
 * private key box changes.
 */
package app.explorer.network;

import android.view.View;
import android.widget.CompoundButton;

/**
 * The SFTP private key box of the connection dialog: checked signs in with a key file, so the
 * password field gives way to the key file's row and the key's passphrase; unchecked brings the
 * password back.
 */
public final class PrivateKeyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateConnectionDialog dialog;
    public final View passphraseContainer;

    public PrivateKeyToggleListener(CreateConnectionDialog dialog, View passphraseContainer) {
        this.dialog = dialog;
        this.passphraseContainer = passphraseContainer;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The password row is always the opposite of the key file row and the passphrase row, so
        // only one way of signing in is visible; the passphrase row is passed in, while the other
        // two belong to the dialog.
        dialog.passwordContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        dialog.privateKeyContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        passphraseContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
