/*
 * Completes a WebView HTTP authentication challenge with the username and password typed into a
 * dialog when one of its buttons is pressed.
 */
package app.titlebar;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

public final class HttpAuthDialogClickListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler authHandler;
    public final EditText usernameField;
    public final EditText passwordField;

    public HttpAuthDialogClickListener(HttpAuthHandler httpAuthHandler, EditText usernameField, EditText passwordField) {
        this.authHandler = httpAuthHandler;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String username = this.usernameField.getText().toString();
        String password = this.passwordField.getText().toString();
        this.authHandler.proceed(username, password);
    }
}
