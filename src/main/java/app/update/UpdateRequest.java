/*
 * Holds an UpdateController together with a ThinkActivity, keeping both as final references with
 * no other behaviour.
 */
package app.update;

import app.dialog.lifecycle.ThinkActivity;

public final class UpdateRequest implements UpdateCallback {

    public final ThinkActivity callback;
    public final UpdateController controller;

    public UpdateRequest(UpdateController controller, ThinkActivity callback) {
        this.controller = controller;
        this.callback = callback;
    }

}
