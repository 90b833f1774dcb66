// Stands in for com.google.firebase.remoteconfig.internal.ConfigContainer (Firebase Remote Config),
// which is not served: one set of config values, as the app's code reads it.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigContainer {
    /** The values, key to value. */
    public final JSONObject PmWuSOdO;
    public final long templateVersion;
    /** The A/B testing experiments that came with the values; none here. */
    public final JSONArray dxCNPHof = new JSONArray();

    public ConfigContainer(JSONObject values, long templateVersion) {
        this.PmWuSOdO = values;
        this.templateVersion = templateVersion;
    }
}
