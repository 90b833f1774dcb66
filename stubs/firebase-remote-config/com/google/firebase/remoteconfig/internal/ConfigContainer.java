// Stands in for com.google.firebase.remoteconfig.internal.ConfigContainer (Firebase Remote Config),
// which is not served: one set of config values, as the app's code reads it.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONObject;

public final class ConfigContainer {
    /** The values, key to value. */
    public final JSONObject PmWuSOdO;
    public final long templateVersion;

    public ConfigContainer(JSONObject values, long templateVersion) {
        this.PmWuSOdO = values;
        this.templateVersion = templateVersion;
    }
}
