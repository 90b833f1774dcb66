/*
 * Unrar callback that answers every password request with the password given at construction;
 * close and processData do nothing, so data passed in is discarded.
 */
package app.util3;

import file.explorer.unrar.UnrarCallback;

import java.nio.ByteBuffer;

public final class PasswordCallback implements UnrarCallback {
    public final String password;

    public PasswordCallback(String password) {
        this.password = password;
    }

    @Override
    public final void close() {

    }

    @Override
    public final void processData(ByteBuffer data, int size) {

    }

    @Override
    public final String needPassword() {
        return password;
    }
}
